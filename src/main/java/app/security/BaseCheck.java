package app.security;

/**
 * Base class for security checks, providing state tracking,
 * result dispatching and standardized result processing.
 */
public abstract class BaseCheck extends ReportCollector {

    public static final String TAG2 = HexXorCodec.decodeText("7B35E901F5");
    public final CheckCallback callback;
    public final BitStore store;

    /**
     * @param reporter The reporter passed to the base class.
     * @param store The storage mechanism for primitive flags.
     * @param callback The callback for check results.
     */
    public BaseCheck(EventReporter reporter, BitStore store, CheckCallback callback) {
        super(reporter);
        this.store = store;
        this.callback = callback;
    }

    /**
     * Reports the outcome of the security check.
     * Updates the stored flag, dispatches the result and notifies the callback.
     * @param result The CheckResult containing the check flags.
     */
    public void report(CheckResult result) {
        // onSuccess runs first for every result, before validity is evaluated.
        callback.onSuccess(callback.getResult().getCode());

        // The stored flag is the isValid outcome, not hasAnyFailure.
        setFlag(result.isValid());

        dispatchResult(TAG2, result);

        if (result.hasAnyFailure()) {
            // Sent whenever any flag is false, even if isValid below is true.
            reportOnce(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7B35E901F5")), callback.getResult().getCode(), false);
        }

        // onFailure fires when isValid is true, so a valid result triggers both callbacks.
        if (result.isValid()) {
            callback.onFailure(callback.getResult().getCode(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7B35E901F5")));
        }
    }

    /**
     * Updates the boolean flag in the primitive store.
     * @param value The status to be stored.
     */
    public final void setFlag(boolean value) {
        store.updateFlag(PreferenceKeys.FlagDef.BASE_CHECK, value);
    }
}
