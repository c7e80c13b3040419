/*
 * Turns a finished CheckResult into effects shared by subclasses. applyResult notifies the
 * callback, stores the result's validity as a flag bit in settings and dispatches the result. It
 * then reports when any failure is present and calls onFailure when the result is valid.
 */
package app.security;

public abstract class BaseChecker extends ReportCollector {

    public static final String failureTag =
            HexXorCodec.decodeText("6135E91E");

    public static final String resultKey =
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6328EF1CEF7FA44421FDBF7353186269"));

    public final BitStore settings;
    public final CheckCallback callback;

    public BaseChecker(EventReporter reporter, BitStore settings, CheckCallback callback) {
        super(reporter);
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public boolean isDetected() {
        // Detection is based on the current level from callback, not on the last result.
        return isAboveThreshold(callback.getResult().getLevel());
    }

    public void applyResult(CheckResult result) {

        // Runs first, before any flag or dispatch work, using the level the callback holds at this
        // moment.
        callback.onSuccess(callback.getResult().getLevel());

        setSettingFlag(result.isValid());

        dispatchResult(HexXorCodec.decodeText("6328EF1CEF7FA44421FDBF7353186269"), result);

        if (result.hasAnyFailure()) {
            report(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6328EF1CEF7FA44421FDBF7353186269")), callback.getResult().getLevel());
        }

        if (result.isValid()) {
            callback.onFailure(callback.getResult().getLevel(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6135E91E")));
        }
    }

    /**
     * Writes ROOT_FLAG through BitStore.updateFlag, which saves the whole byte array at once.
     */
    public final void setSettingFlag(boolean value) {
        settings.updateFlag(PreferenceKeys.FlagDef.ROOT_FLAG, value);
    }
}
