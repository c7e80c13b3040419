/*
 * Supplies a scan result and receives integer-level success and failure notifications.
 */
package app.security;

public interface CheckCallback {

    InstallerSource.ScanResult getResult();

    void onSuccess(Integer level);
    void onFailure(Integer level, String message);


}
