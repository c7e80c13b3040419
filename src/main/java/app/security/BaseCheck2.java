package app.security;

public abstract class BaseCheck2 extends ReportCollector {

    public static final String FAILURE_LABEL = HexXorCodec.decodeText("7637F306E767AE51");
    public static final String RESULT_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6033EB1FEA72B54C36"));

    public final BitStore prefs;
    public final CheckCallback store;

    public BaseCheck2(EventReporter telemetry, BitStore prefs, CheckCallback store) {
        super(telemetry);
        this.prefs = prefs;
        this.store = store;
    }

    @Override
    public boolean isApplicable() {
        return isAboveThreshold(store.getResult().readValue());
    }

    /**
     * The steps run in a fixed order. The callback sees the stored value before the flag is
     * written and the result dispatched. The report and the final callback run only when their
     * conditions hold.
     */
    public void applyParams(CheckResult params) {
        store.onSuccess(store.getResult().readValue());
        setFlag(params.isValid());
        dispatchResult(HexXorCodec.decodeText("6033EB1FEA72B54C36"), params);
        if (params.hasAnyFailure()) {
            reportDefault(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6033EB1FEA72B54C36")),
                    store.getResult().readValue());
        }
        if (params.isValid()) {
            store.onFailure(store.getResult().readValue(),
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7637F306E767AE51")));
        }
    }

    /**
     * Final, so subclasses cannot redirect which flag a result writes.
     */
    public final void setFlag(boolean value) {
        prefs.updateFlag(PreferenceKeys.FlagDef.CHECK_FLAG, value);
    }
}
