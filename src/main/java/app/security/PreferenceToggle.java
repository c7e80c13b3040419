/*
 * Connects a check to the shared CheckCallback, using the callback result's toggle value both to
 * decide detection and to report. isDetected passes that value to isAboveThreshold from the
 * parent. applyChanges always signals onSuccess first, then dispatches the CheckResult under a
 * label decoded from fixed hex. It then runs two independent tests, report on any failure and
 * onFailure when the result is valid.
 */
package app.security;

public abstract class PreferenceToggle extends ReportCollector {
    public static final String PREF_KEY = HexXorCodec.decodeText("7C38E01FF570A0572DF69059430E647F93");
    public final CheckCallback callback;

    public PreferenceToggle(EventReporter reporter, CheckCallback callback) {
        super(reporter);
        this.callback = callback;
    }

    /**
     * The result depends only on the callback's current toggle value, so it can change between
     * calls if that value changes.
     */
    @Override
    public boolean isDetected() {
        return isAboveThreshold(callback.getResult().getToggleValue());
    }

    public void applyChanges(CheckResult res) {
        // Runs before res is examined, so success is signalled even when the branches below also
        // report.
        callback.onSuccess(callback.getResult().getToggleValue());
        dispatchResult(HexXorCodec.decodeText("7C38E01FF570A0572DF69059430E647F93"), res);
        if (res.hasAnyFailure()) {
            // Uses report here, where PreferenceSetter uses reportDefault. The label is built from
            // the same hex through hexToBytes and xorWithKey.
            report(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7C38E01FF570A0572DF69059430E647F93")),
                    callback.getResult().getToggleValue());
        }

        // Independent of the failure branch above, so one result can reach both report and
        // onFailure.
        if (res.isValid()) {
            callback.onFailure(callback.getResult().getToggleValue(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7C38E01FF570A0572DF69059430E647F93")));
        }
    }
}
