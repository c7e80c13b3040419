package app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * DebugEnvCheck
 *
 * Checks for indicators of a debugger being attached or debugging features being enabled:
 *
 * 1. Debug.isDebuggerConnected(): Determines if a debugger is actively connected to the app process.
 * 2. ApplicationInfo.FLAG_DEBUGGABLE: Indicates whether the app was built in debug mode.
 * 3. A numeric field read from a system file that is reported when greater than zero.
 */
public class DebugEnvCheck extends BaseVerificationCheck {


    public DebugEnvCheck(@NonNull EventReporter reporter,  @NonNull BitStore store, CheckCallback callback) {
        super(reporter, store,  callback);
    }

    /**
     * Runs all debug environment checks and builds the result.
     */
    private CheckResult buildDebugResult(Context context) {
        boolean isDebugged = isDebuggerAttached();
        boolean isDebuggable = isDebuggableApp(context);
        boolean isEmulator = isSimulated();
        // Non-short-circuit `|` runs every probe, so each one records its own error even when an
        // earlier one already hit.
        boolean runBit = isDebugged | isDebuggable | isEmulator;
        boolean fieldFlagged = hasPositiveFieldValue();
        // The file-field result goes into the second flag, apart from the debugger, debuggable and
        // simulated results in the first.
        return new CheckResult(!runBit, !fieldFlagged, true);
    }


    /**
     * Reads the file line by line and reports when the line starting with the prefix
     * holds a value greater than zero.
     */
    public final boolean hasPositiveFieldValue() {
        BufferedReader br = null;
        String prefix = HexXorCodec.decodeText("4728E709E361914A20");

        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C2AF405E53CB24628FFD163441C656F93")))), 1000);
            String line;

            while ((line = br.readLine()) != null) {
                // Strictly longer than the prefix, so a line holding only the prefix is skipped
                // rather than parsed.
                if (line.length() > prefix.length()) {
                    if (line.substring(0, prefix.length()).equalsIgnoreCase(prefix)) {
                        // Skips one character after the prefix as the separator; `Integer.decode`
                        // also accepts hex and octal forms.
                        Integer fieldValue = Integer.decode(line.substring(prefix.length() + 1).trim());
                        if (fieldValue > 0) {
                            reportError(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7B3BF53EF472A24636C99774")));
                            return true;
                        }
                        // Stops at the first matching line, so a later duplicate of the field is
                        // never read.
                        return false;
                    }
                }
            }
        } catch (Exception ignore) {
        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception ignore) { }
        }
        return false;
    }

    /**
     * Always returns false.
     *
     * @return false
     */
    public final boolean isSimulated() {
        // Always false, so it never affects the first flag in the combined result.
        return false;
    }

    public final boolean isDebuggerAttached() {
        if (Debug.isDebuggerConnected()) {
            reportError(HexXorCodec.decodeText("7A29C20FE466A64421EBBD7F5E137479946D96"));
            return true;
        }
        return false;
    }

    @Override
    public void check(Context context) {
        runChecks(context);
    }

    /**
     * Checks if the application was built with the FLAG_DEBUGGABLE set.
     *
     * @param context Application or Activity context
     * @return true if debug mode is enabled, false otherwise
     */
    public final boolean isDebuggableApp(Context context) {
        // Reflects the installed build's manifest flag, independent of whether a debugger is
        // attached.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            reportError(HexXorCodec.decodeText("7A29C71AF67FA84025ED977F5E3B7D7B874D9C7BB024B6F9"));
            return true;
        }
        return false;
    }

    public void runChecks(@NonNull Context context) {
        super.reportResult(timeAction(() -> buildDebugResult(context)));
    }

}
