/*
 * Reports the outcome of a check through a shared CheckCallback, reading its number from the
 * callback's result as getSetterValue. applyChanges always signals success first, then dispatches
 * the CheckResult under a label decoded from a fixed hex string. Two independent tests follow:
 * reportDefault runs when the result has any failure, and onFailure runs when the result is valid,
 * so one call may trigger both or neither.
 */
package app.security;

public abstract class PreferenceSetter
        extends ReportCollector {
    /**
     * Decoded with decodeText from the same hex that applyChanges decodes again inline on each
     * call.
     */
    public static final String KEY_NAME = HexXorCodec.decodeText("773FF003E576834A2AFD977E57");
    public final CheckCallback callback;

    public PreferenceSetter(EventReporter reporter, CheckCallback callback) {
        super(reporter);
        this.callback = callback;
    }

    public void applyChanges(CheckResult res) {
        // Called on every call, before res is inspected, so onSuccess fires even when a later
        // branch reports.
        callback.onSuccess(callback.getResult().getSetterValue());
        dispatchResult(HexXorCodec.decodeText("773FF003E576834A2AFD977E57"), res);
        // Not an else branch, so this and the isValid branch below can both run for one result.
        if (res.hasAnyFailure()) {
            // Builds its label from the same hex through hexToBytes and xorWithKey instead of
            // decodeText, and passes the setter value as the second argument.
            reportDefault(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FF003E576834A2AFD977E57")),
                    callback.getResult().getSetterValue());
        }

        if (res.isValid()) {
            callback.onFailure(callback.getResult().getSetterValue(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FF003E576834A2AFD977E57")));
        }
    }
}
