/*
 * Abstract check that stores a flag through BitStore and reports outcomes through its
 * ReportCollector base. Its applicability test and its callbacks all use the value read from
 * callback.getResult().
 */
package app.security;

public abstract class BaseCheck2 extends ReportCollector {

    public static final String FAILURE_LABEL = HexXorCodec.decodeText("7637F306E767AE51");
    public static final String RESULT_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6033EB1FEA72B54C36"));

    public final BitStore prefs;
    public final CheckCallback callback;

    public BaseCheck2(EventReporter telemetry, BitStore prefs, CheckCallback callback) {
        super(telemetry);
        this.prefs = prefs;
        this.callback = callback;
    }

    @Override
    public boolean isApplicable() {
        // Reads the value again on each call, so the answer follows whatever callback.getResult()
        // currently returns.
        return isAboveThreshold(callback.getResult().readValue());
    }

    public void applyParams(CheckResult result) {
        callback.onSuccess(callback.getResult().readValue());
        // Stores result.isValid() under CHECK_FLAG before anything is dispatched. This happens
        // whether or not hasAnyFailure is true.
        setFlag(result.isValid());
        dispatchResult(HexXorCodec.decodeText("6033EB1FEA72B54C36"), result);
        if (result.hasAnyFailure()) {
            reportDefault(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6033EB1FEA72B54C36")),
                    callback.getResult().readValue());
        }
        if (result.isValid()) {
            callback.onFailure(callback.getResult().readValue(),
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7637F306E767AE51")));
        }
    }

    public final void setFlag(boolean value) {
        prefs.updateFlag(PreferenceKeys.FlagDef.CHECK_FLAG, value);
    }
}
