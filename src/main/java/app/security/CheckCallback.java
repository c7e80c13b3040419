package app.security;

public interface CheckCallback {

    /**
     * Its code is passed to both onSuccess and onFailure.
     */
    InstallerSource.ScanResult getResult();

    void onSuccess(Integer installSource);
    void onFailure(Integer reason, String error);


}
