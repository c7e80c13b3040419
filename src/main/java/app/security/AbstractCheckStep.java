/*
 * Wraps a detector step that keeps two flags in a BitStore and reports outcomes to a
 * CheckCallback. enable and disable each return their argument unchanged, so callers can chain the
 * result. disable always records a success on the disable entry before writing its flag, and
 * records a failure as well when the result is false.
 */
package app.security;

public abstract class AbstractCheckStep implements Detector {
    public static final String PREF_ENABLED_TAG = HexXorCodec.decodeText("633BF519E57CA5461BEA9B64");
    public static final String PREF_DISABLED_TAG = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("633BF519E57CA5461BFA96715E1A747E"));
    public final BitStore preferences;
    public final CheckCallback tracker;

    public AbstractCheckStep(BitStore preferences, CheckCallback tracker) {
        this.preferences = preferences;
        this.tracker = tracker;
    }

    public boolean enable(boolean recordDetection) {
        this.setDeviceCheckFlag(recordDetection);
        // The DEVICE_CHECK flag is written before the failure is reported. A true argument
        // therefore leaves the flag set even if onFailure throws.
        if (recordDetection) {
            this.tracker.onFailure(this.tracker.getResult().getEnableEntry(), HexXorCodec.decodeText("633BF519E57CA5461BFA96715E1A747E"));
        }

        return recordDetection;
    }

    public boolean disable(boolean finalResult) {
        // onSuccess runs before the flag is written, so the disable entry is marked even when
        // finalResult is false. In that case a failure on the same entry follows.
        this.tracker.onSuccess(this.tracker.getResult().getDisableEntry());
        this.setLastResultFlag(finalResult);
        if (!finalResult) {
            this.tracker.onFailure(this.tracker.getResult().getDisableEntry(), HexXorCodec.decodeText("633BF519E57CA5461BEA9B64"));
        }
        return finalResult;
    }

    public final void setDeviceCheckFlag(boolean value) {
        this.preferences.updateFlag(PreferenceKeys.FlagDef.DEVICE_CHECK, value);
    }

    public final void setLastResultFlag(boolean value) {
        this.preferences.updateFlag(PreferenceKeys.FlagDef.LAST_RESULT, value);
    }
}
