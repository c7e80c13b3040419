package app.security;

public abstract class PreferenceToggle extends ReportCollector {
    public static final String PREF_KEY = HexXorCodec.decodeText("7C38E01FF570A0572DF69059430E647F93");
    public final CheckCallback prefs;

    public PreferenceToggle(EventReporter resultCollector, CheckCallback prefs) {
        super(resultCollector);
        this.prefs = prefs;
    }

    /**
     * Detection depends only on whether the stored toggle value passes isAboveThreshold.
     */
    @Override
    public boolean isDetected() {
        return isAboveThreshold(prefs.getResult().getToggleValue());
    }

    /**
     * This follows the same sequence as PreferenceSetter.applyChanges, but on the toggle value and
     * through report instead of reportDefault.
     */
    public void applyChanges(CheckResult res) {
        prefs.onSuccess(prefs.getResult().getToggleValue());
        dispatchResult(HexXorCodec.decodeText("7C38E01FF570A0572DF69059430E647F93"), res);
        if (res.hasAnyFailure()) {
            report(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7C38E01FF570A0572DF69059430E647F93")),
                    prefs.getResult().getToggleValue());
        }

        // onFailure runs when the result is valid, and independently of the failure report above.
        if (res.isValid()) {
            prefs.onFailure(prefs.getResult().getToggleValue(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7C38E01FF570A0572DF69059430E647F93")));
        }
    }
}
