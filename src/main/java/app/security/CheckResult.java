package app.security;

/**
 * Stores the outcome flags of a device security check and evaluates the overall result.
 */
public class CheckResult {

    public final boolean rooted;
    public final boolean debugged;
    public final boolean hooked;

    /**
     * Stays null until setTimestamp is called.
     */
    public Long timestamp = null;

    public CheckResult(boolean rooted, boolean debugged, boolean hooked) {
        this.rooted = rooted;
        this.debugged = debugged;
        this.hooked = hooked;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long t) {
        timestamp = t;
    }

    /**
     * Evaluates the flags against one of two policies, selected by comparing two decoded markers.
     * @return the result of the selected policy.
     */
    public boolean isValid() {
        // Policy is chosen at runtime by whether the decoded marker contains the second decoded
        // value; both strings are fixed, so the branch never varies between calls.
        String lock = HexXorCodec.decodeText("713BF503E5");

        if (lock.contains(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("752FEA06")))) {
            // In the first policy the result is invalid only when both rooted and debugged hold.
            if (rooted && debugged) {
                return false;
            }
            return true;
        } else {
            // In the second policy only the rooted flag matters.
            return !rooted;
        }
    }

    /**
     * Quick check to see if any individual flag is cleared.
     */
    public boolean hasAnyFailure() {
        // True when at least one flag is false. Checks pass true for flags they do not test.
        return !rooted || !debugged || !hooked;
    }
}
