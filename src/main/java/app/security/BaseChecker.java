package app.security;

public abstract class BaseChecker extends ReportCollector {

    public static final String failureTag =
            HexXorCodec.decodeText("6135E91E");

    public static final String resultKey =
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6328EF1CEF7FA44421FDBF7353186269"));

    public final BitStore settings;
    public final CheckCallback prefStore;

    public BaseChecker(EventReporter reporter, BitStore settings, CheckCallback prefStore) {
        super(reporter);
        this.settings = settings;
        this.prefStore = prefStore;
    }

    @Override
    public boolean isDetected() {
        // Detection is based on the current level from prefStore, not on the last result.
        return isAboveThreshold(prefStore.getResult().getLevel());
    }

    /**
     * The order is: record success, persist the flag, dispatch the result, report when any group
     * failed, then call onFailure when the result is valid.
     */
    public void applyResult(CheckResult result) {

        prefStore.onSuccess(prefStore.getResult().getLevel());

        setSettingFlag(result.isValid());

        dispatchResult(HexXorCodec.decodeText("6328EF1CEF7FA44421FDBF7353186269"), result);

        if (result.hasAnyFailure()) {
            report(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6328EF1CEF7FA44421FDBF7353186269")), prefStore.getResult().getLevel());
        }

        if (result.isValid()) {
            prefStore.onFailure(prefStore.getResult().getLevel(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6135E91E")));
        }
    }

    public final void setSettingFlag(boolean value) {
        settings.updateFlag(PreferenceKeys.FlagDef.ROOT_FLAG, value);
    }
}
