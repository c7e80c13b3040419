/*
 * Runs one integrity check on a usage-task base and reports it. check calls scheduleCheck, which
 * times buildResult and passes the CheckResult to reportResult. buildResult combines two tests.
 * One asks whether the configured reason string starts with either of two fixed prefixes or with
 * any configured signature. The other asks whether NativeBridge2 returns a digest for the
 * configured signatures. Any failing input is recorded with addPair.
 */
package app.security;

import android.content.Context;

public class IntegrityCheck extends AbstractUsageTask {
    public static final String trustedPrefixA = HexXorCodec.decodeText("7035EB44E77DA5512BF09A3E46187F7E896695");
    public static final String trustedPrefixB = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44EE66A05421F0D071400D7C7B9263976E"));
    public final CheckResult2 config;

    public IntegrityCheck(EventReporter eventReporter, BitStore store, CheckCallback callback, CheckResult2 config) {
        super(eventReporter, store, callback);
        this.config = config;
    }

    public final boolean isConfigTrusted() {
        return isKnownSource(config.getReason());
    }

    public final boolean startsWithPrefix(String content, String prefix) {
        return content.startsWith(prefix);
    }

    @Override
    public void check(Context context) {
        scheduleCheck(context);
    }

    private CheckResult buildResult(Context context) {
        boolean configTrusted = isConfigTrusted();
        // The trust outcome is stored through setFlagOne before the path check runs, so it
        // persists even if checkPaths throws.
        setFlagOne(configTrusted);

        boolean pathsOk = checkPaths(context);
        return new CheckResult(configTrusted, pathsOk, true);
    }

    public final boolean checkPaths(Context context) {
        // A non-null digest is treated as a mismatch. It is recorded under a fixed label and fails
        // the check, while null means the paths passed.
        String signature = NativeBridge2.getSignatureDigest(context, config.getSignatures());
        if (signature != null) {
            String label = HexXorCodec.decodeText("6634E90CE07AA24A25F5B77E430970768C698673BD2680F2FC3A2E3E97561A31653F");
            addPair(label, signature);
            return false;
        }
        return true;
    }

    public void scheduleCheck(Context context) {
        // The result is built inside timeAction and then handed to the base class for reporting.
        super.reportResult(timeAction(() -> buildResult(context)));
    }

    public final boolean isKnownSource(String sourceName) {
        // A null reason is replaced by a fixed value so startsWith never gets null.
        // config.getSignatures() must not return null, or the loop fails.
        if (sourceName == null) {
            sourceName = HexXorCodec.decodeText("723EE4");
        }
        boolean matchA = startsWithPrefix(sourceName, HexXorCodec.decodeText("7035EB44E77DA5512BF09A3E46187F7E896695"));
        boolean matchB = startsWithPrefix(sourceName, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44EE66A05421F0D071400D7C7B9263976E")));
        boolean matchList = false;
        // The |= keeps every signature tested, with no early exit. For example, with signatures
        // "x" and "y", the source "xyz" sets matchList true.
        for (String signature : config.getSignatures()) {
            matchList |= startsWithPrefix(sourceName, signature);
        }
        boolean knownLabel = matchA || matchB || matchList;
        // Only unmatched sources are recorded, with the source itself as the value.
        if (!knownLabel) {
            addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6634E90CE07AA24A25F5B77E430970768C698673BD2680F2FC3A2E3E")), sourceName);
        }
        return knownLabel;
    }

}
