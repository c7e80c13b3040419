package app.security;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads a secure system setting and counts a value of 1 as a detection.
 */
public class DeveloperModeCheck extends AbstractReporter {

    public DeveloperModeCheck(EventReporter reporter, CheckCallback callback) {
        super(reporter, callback);
    }

    @Override
    public boolean isDetected() {
        // Always false, whatever the setting holds.
        return false;
    }

    @Override
    public void check(Context context) {
        runCheck(context);
    }

    /**
     * Runs the check and hands the resulting CheckResult to the base class.
     *
     * @param context The application context.
     */
    public void runCheck(Context context) {
        super.reportResult(timeAction(() -> buildResult(context)));
    }

    private CheckResult buildResult(Context context) {
        boolean enabled = isDeveloperModeOn(context);
        // Only the first flag can fail. Enabled developer mode makes it false.
        return new CheckResult(!enabled, true, true);
    }

    /**
     * Checks the secure setting.
     *
     * @param context The application context.
     * @return True if the setting equals 1, false otherwise.
     */
    public final boolean isDeveloperModeOn(Context context) {
        String settingKey = HexXorCodec.decodeText("773FF00FEA7CB14E21F78A4F4318656E896695698D2DBDFCEB24283F");

        // A missing setting defaults to 0, so it counts as not detected. Only exactly 1 counts as
        // detected.
        boolean result = Settings.Secure.getInt(context.getContentResolver(), settingKey, 0) == 1;
        if (result) {
            // The pair is recorded only on detection.
            addPair(
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A29C20FF076AD4C34FC8C5D5F19745F8E699076B72C")),
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
            );
        }
        return result;
    }
}
