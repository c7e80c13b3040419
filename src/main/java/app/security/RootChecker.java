/*
 * Runs device-state probes and folds their outcomes into a CheckResult. The probes cover build
 * tags, file and binary paths, shell command output, running processes, installed packages, usage
 * statistics and native checks. check goes through performCheck, which times runChecks and hands
 * its result to the base class. Each probe that finds something records a labelled value with
 * addPair or addKeyValue and returns true. Package and process names are recorded as found only
 * when the reporter was enabled at construction; otherwise a fixed placeholder is stored.
 */
package app.security;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RootChecker extends BaseChecker {
    /**
     * Captured once from the callback at construction, so later level changes do not alter which
     * checks runChecks includes.
     */
    public final Integer level;
    /**
     * Chooses between recording matched package, process or property names and recording a fixed
     * placeholder in their place.
     */
    public final boolean reveal;

    public RootChecker(EventReporter reporter, BitStore settings, CheckCallback callback) {
        super(reporter, settings, callback);
        this.level = callback.getResult().getLevel();
        this.reveal = reporter.isEnabled();
    }

    @Override
    public void check(Context context) {
        performCheck(context);
    }

    private CheckResult runChecks(Context context, PackageManager pm) {
        // Uses a single | rather than ||, so every probe runs and records its finding even after
        // an earlier one returns true.
        boolean j = checkBuildTags()
                | checkNativeHook(context)
                | checkPropertyEquals(
                HexXorCodec.decodeText("6135A819E370B45121"),
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("23")))
                | checkFilePaths()
                | checkSuBinaries()
                | checkPathEnv();

        // The null test avoids unboxing a null Integer; only levels 2 and 3 add the command probe
        // to j.
        if (level != null &&
                (level == 2 || level == 3)) {
            j |= checkCommand(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602F")));
        }

        j |= checkBinaryMissing()
                | checkWritablePaths();

        // m starts from j, so every probe in j also counts toward the first CheckResult argument.
        boolean m = j;

        // runChecks always passes false here, so only the non-strict branches of these probes run
        // from this path.
        m = m | checkRunningProcesses(context, false)
                | checkSystemProps(false)
                | checkPackages(pm, false);

        m = m | checkUsageStats(context, false);

        // The same StringMatcher test gates this probe and both k groups below; when it fails, k
        // stays false.
        if (StringMatcher.matches("713BF503E5", HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("713BF503E5")))) {
            m = m | checkInstalledRootApps(pm);
        }

        // n gathers the native, property-suffix and emulator probes, kept apart from m.
        boolean n = checkNativeActive()
                | checkPropertySuffix(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602F")))
                | checkEmulatorProps();

        // k starts false and stays false unless the StringMatcher gate below passes.
        boolean k = false;

        if (StringMatcher.matches("713BF503E5", HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("713BF503E5")))) {
            // Probes one fixed binary name in three ways: as a file under the known prefixes, as a
            // shell command and as a property suffix.
            k = k | checkFileInPaths(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("712FF513E47CB9")))
                    | checkCommand(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("712FF513E47CB9")))
                    | checkPropertySuffix(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("712FF513E47CB9")))
                    | checkRootProp();
        }

        if (StringMatcher.matches("713BF503E5", HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("713BF503E5")))) {
            k = k | checkHiddenExtra();
        }

        // Each argument is true when its group found nothing. For example, one positive probe in j
        // makes m true and the first argument false.
        return new CheckResult(!m, !n, !k);
    }

    public final boolean checkHiddenExtra() {
        return false;
    }

    /**
     * Looks for a non-system app that handles one intent action and has a fixed shape: exact
     * component counts, a required permission set and an APK size band. The first match is
     * recorded and ends the search.
     */
    public final boolean checkInstalledRootApps(PackageManager pm) {

        List<ResolveInfo> list;

        try {

            // MATCH_ALL asks the platform to skip any filtering of the matches.
            list =
                    pm.queryIntentActivities(
                            new Intent(
                                    HexXorCodec.decodeText("7234E218E97AA50D2DF78A755E093F7B837C9B75BC669EDCC006")
                            ),
                            PackageManager.MATCH_ALL
                    );

            // A failed query or a null list counts as no finding.
            if (list == null) return false;

        } catch (Exception ignored) {
            return false;
        }

        for (ResolveInfo ri : list) {

            // Any exception while inspecting one package skips only that package.
            try {

                PackageInfo pkgInfo =
                        pm.getPackageInfo(
                                ri.activityInfo.packageName,
                                PackageManager.GET_PERMISSIONS
                                        | PackageManager.GET_ACTIVITIES
                                        | PackageManager.GET_SERVICES
                                        | PackageManager.GET_RECEIVERS
                                        | PackageManager.GET_PROVIDERS
                        );

                if (pkgInfo == null) continue;

                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                if (appInfo == null) continue;

                //  skip system apps
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }

                // component structure
                ActivityInfo[] a = pkgInfo.activities;
                ServiceInfo[] s = pkgInfo.services;
                ActivityInfo[] r = pkgInfo.receivers;
                ProviderInfo[] p = pkgInfo.providers;

                // A package missing any component kind is skipped, since the counts below need all
                // four arrays.
                if (a == null || s == null || r == null || p == null)
                    continue;

                // The shape must match exactly: two activities, two services, one receiver and one
                // provider.
                if (a.length != 2) continue;
                if (s.length != 2) continue;
                if (r.length != 1) continue;
                if (p.length != 1) continue;

                Set<String> required = new HashSet<>(
                        Arrays.asList(
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC539C1C96CFC70D19")),
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC5C9D1A96DADB0718159D683D1D410CCF29C3")),
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDFC007001E8D65271B")),
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC4B870D81C4D609011786672F1B581BC12FD5")),
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC5B910B96CEDA17031E8D60210A5805D53EC74784")),
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC529B0C96C2C61E0809957637074413C82EC94492")),
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDBC0060A1E8B673C115D0E")),
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC4F820C92C9CC171D1A9A7C2F1F5609D93DCF47896C11CDA14563384345A14BA6539D06")),
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7234E218E97AA50D34FC8C7D590E62738F66DC48971986D8DA1C121297643A195F16D93AC7508A6203DCAD"))
                        )
                );
                String[] perms = pkgInfo.requestedPermissions;
                // A cheap length test before building a set: a package needs at least as many
                // requested permissions as the required set holds.
                if (perms == null || perms.length < required.size()) continue;

                Set<String> declared = new HashSet<>(
                        Arrays.asList(pkgInfo.requestedPermissions)
                );

                // Extra permissions are allowed; only missing required ones disqualify the
                // package.
                if (!declared.containsAll(required)) continue;

                // APK  size range
                File apk = new File(appInfo.sourceDir);
                // Integer division to whole kilobytes. 30,000 bytes gives 29 and passes the 20 to
                // 40 band; 41,984 bytes gives 41 and is skipped. The second band runs from 9,216
                // to 20,480 KB.
                long size = apk.length() / 1024;

                if (!((size >= 20 && size <= 40) ||
                        (size >= 9 * 1024 && size <= 20 * 1024)))
                    continue;

                addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7B3BF527E774A8502FCA8A6552")),
                        reveal ?
                                pkgInfo.packageName :
                                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                );
                // Returns on the first matching package, so at most one is recorded per run.
                return true;

            } catch (Exception ignored) {
            }
        }

        return false;
    }

    // build tags
    public final boolean checkBuildTags() {
        String tags = Build.TAGS;

        // Build.TAGS can be null, which counts as no match.
        boolean ok = tags != null &&
                tags.contains(HexXorCodec.decodeText("673FF51EAB78A45A37"));

        if (ok)
            addPair(HexXorCodec.decodeText("7228E33EE360B56821E08D555E1C7376856C"), tags);

        return ok;
    }

    // native
    public final boolean checkNativeActive() {

        // The recorded value is a fixed string; no detail from native code is kept.
        if (NativeBridge.isNativeActive()) {
            addPair(HexXorCodec.decodeText("6135E91EC872B54A32FC"),
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F")));
            return true;
        }

        return false;
    }

    public final boolean checkNativeHook(Context context) {

        String[] roots = NativeBridge.getNativeStrings();

        // A null array from native code means the hook probe does not run.
        if (roots == null) return false;

        // Only packages installed on the device contribute paths, so the array may be shorter than
        // roots, or empty.
        String[] paths = collectSourceDirs(context, roots);
        boolean l = NativeBridge.verifyArgs(paths);

        if (l) {
            addPair(HexXorCodec.decodeText("7228E32BF678B26232F8977C511F7D7F"),
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7D3BF203F076")));
        }

        return l;
    }

    public final ApplicationInfo getAppInfo(Context context, String pkg) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package yields null, which collectSourceDirs drops.
            return null;
        }
    }

    public final String[] collectSourceDirs(Context context, String[] pkgs) {

        List<String> paths = new ArrayList<>();

        for (String pkg : pkgs) {
            ApplicationInfo info = getAppInfo(context, pkg);
            if (info != null) {
                paths.add(info.sourceDir);
            }
        }

        return paths.toArray(new String[0]);
    }

    public final boolean checkRunningProcesses(Context context, boolean strict) {

        // The same label is used for every hit from this probe, whichever branch finds it.
        String key =
                HexXorCodec.decodeText("7A29D41FE87DA84D23CA8B404212727F937B9769932BA7F4FF21392294560039743FF4");

        ActivityManager am =
                (ActivityManager) context.getSystemService(
                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7239F203F07AB55A"))
                );

        // A missing service or a null process list counts as no finding.
        if (am == null) return false;

        List<ActivityManager.RunningAppProcessInfo> list =
                am.getRunningAppProcesses();

        if (list == null) return false;

        for (ActivityManager.RunningAppProcessInfo p : list) {

            String name = p.processName;
            if (name == null) continue;

            if (strict) {

                // Strict mode matches against Markers.NO_STRINGS and records with addKeyValue. The
                // other branch uses Markers.LOG_MESSAGES, addPair and one extra fixed substring.
                for (String r : Markers.NO_STRINGS) {
                    if (name.contains(r)) {
                        addKeyValue(key,
                                reveal ?
                                        name :
                                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                        );
                        return true;
                    }
                }

            } else {

                for (String r : Markers.LOG_MESSAGES) {
                    if (name.contains(r)) {
                        addPair(key,
                                reveal ?
                                        name :
                                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                        );
                        return true;
                    }
                }

                if (name.contains(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E3BE103F578")))) {
                    addPair(key,
                            reveal ?
                                    name :
                                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                    );
                    return true;
                }
            }
        }

        // No process matching any marker returns false with nothing recorded.
        return false;
    }

    public final boolean checkPackages(PackageManager pm, boolean strict) {

        String key =
                HexXorCodec.decodeText(
                        "7B3BF538E97CB54A2AFEAE715316707D857BBB74A13CB2F1E52D29"
                );

        if (strict) {

            // Strict mode looks up Markers.NO_STRINGS and records with addKeyValue; otherwise it
            // uses Markers.LOG_MESSAGES with addPair.
            for (String pkg : Markers.NO_STRINGS) {

                try {

                    // Success means the package is installed; NameNotFoundException means it is
                    // not, and the loop moves on. Other exceptions are not caught here.
                    pm.getApplicationInfo(pkg, 0);

                    addKeyValue(key,
                            reveal ?
                                    pkg :
                                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                    );

                    return true;

                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }

        } else {

            for (String pkg : Markers.LOG_MESSAGES) {

                try {

                    pm.getApplicationInfo(pkg, 0);

                    addPair(key,
                            reveal ?
                                    pkg :
                                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                    );

                    return true;

                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }

        return false;
    }

    public final boolean checkUsageStats(Context context, boolean strict) {

        String key =
                HexXorCodec.decodeText(
                        "7A29D41FE87DA84D23CA8B404212727F937B9769813CB2E9FA052C35B8500B2A"
                );

        UsageStatsManager usm =
                (UsageStatsManager) context.getSystemService(
                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6629E70DE360B54230EA"))
                );

        if (usm == null) return false;

        // Queries daily buckets (interval 0) over the last 100,000,000 ms, about 27.8 hours,
        // ending now.
        long now = System.currentTimeMillis();

        List<UsageStats> stats =
                usm.queryUsageStats(
                        0,
                        now - 100000000L,
                        now
                );

        // A null list counts as no finding; usage records with no package name are skipped.
        if (stats == null) return false;

        for (UsageStats s : stats) {

            String pkg = s.getPackageName();
            if (pkg == null) continue;

            if (strict) {

                // Same strict and non-strict split as checkRunningProcesses, applied to package
                // names from the usage records.
                for (String r : Markers.NO_STRINGS) {

                    if (pkg.contains(r)) {

                        addKeyValue(key,
                                reveal ?
                                        pkg :
                                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                        );

                        return true;
                    }
                }

            } else {

                for (String r : Markers.LOG_MESSAGES) {

                    if (pkg.contains(r)) {

                        addPair(key,
                                reveal ?
                                        pkg :
                                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                        );

                        return true;
                    }
                }

                if (pkg.contains(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E3BE103F578")))) {

                    addPair(key,
                            reveal ?
                                    pkg :
                                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
                    );

                    return true;
                }
            }
        }

        return false;
    }

    public final boolean checkSystemProps(boolean strict) {

        String key =
                HexXorCodec.decodeText(
                        "7A29D41FE87DA84D23CA8B404212727F937B9769821B"
                );

        // Each entry is run as a shell command and its output is scanned for marker substrings.
        String[] props = {
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6329")),
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6329A647C7")),
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6329A647E3"))
        };

        for (String p : props) {

            String v =
                    ShellCommand.runCommand(p);

            // A null result from ShellCommand is skipped rather than treated as a hit.
            if (v == null) continue;

            if (strict) {

                for (String r : Markers.NO_STRINGS) {

                    if (v.contains(r)) {

                        // With reveal set, the record is the command, a separator and the matched
                        // marker; otherwise it is only the command.
                        addKeyValue(key,
                                reveal ?
                                        p + HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("33")) + r :
                                        p
                        );

                        return true;
                    }
                }

            } else {

                for (String r : Markers.LOG_MESSAGES) {

                    if (v.contains(r)) {

                        addPair(key,
                                reveal ?
                                        p + HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("33")) + r :
                                        p
                        );

                        return true;
                    }
                }

                // This fixed substring also counts in non-strict mode and is recorded in place of
                // a marker name.
                if (v.contains(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E3BE103F578")))) {

                    addPair(key,
                            reveal ?
                                    p + HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("33")) + HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E3BE103F578")) :
                                    p
                    );

                    return true;
                }
            }
        }

        // Returns false only after every command has been tried without a match.
        return false;
    }

    /**
     * runChecks runs inside timeAction, and its result is then applied through the base class.
     */
    public void performCheck(Context context) {
        PackageManager pm = context.getPackageManager();
        // The lambda captures pm, so runChecks receives the manager fetched here; the value
        // timeAction returns goes straight to applyResult.
        super.applyResult(timeAction(() -> runChecks(context, pm)));
    }


    public final boolean checkCommand(String command) {
        // canLoadClass runs the string through ShellCommand.exec and treats a non-null result as
        // found; any exception means not found.
        boolean r = canLoadClass(command);
        if (r) {
            addPair(HexXorCodec.decodeText("703BE82FFE76A25630FCBD7F5D10707484"), command);
        }
        return r;
    }

    public final boolean checkSuBinaries() {
        String[] paths = Markers.ALIAS_PARTS;
        // Stops at the first name found; checkFileInPaths records the full path itself, so nothing
        // is added here.
        for (String path : paths) {
            if (checkFileInPaths(path)) {
                return true;
            }
        }
        return false;

    }

    public final boolean checkPropertySuffix(String suffix) {
        // The first prefix whose command yields output is recorded as prefix, separator and
        // suffix, and the loop stops.
        String[] prefixes = Markers.ERROR_TYPES;

        for (String prefix : prefixes) {

            // Only whether the command produces non-null output matters; its content is not
            // inspected.
            boolean exists =
                    ShellCommand.runCommand(
                            prefix +
                                    HexXorCodec.decodeText("33") +
                                    suffix
                    ) != null;

            if (exists) {

                addPair(
                        HexXorCodec.xorWithKey(
                                HexXorCodec.hexToBytes(
                                        "703BE82FFE76A25630FCBD7F5D107074845D8173BC2F84F5E02B25"
                                )
                        ),
                        prefix +
                                HexXorCodec.xorWithKey(
                                        HexXorCodec.hexToBytes("33")
                                ) +
                                suffix
                );

                return true;
            }
        }

        return false;
    }

    public final boolean checkPropertyEquals(String key, String target) {

        // The fixed command prefix is joined directly to key, so key becomes the command's
        // argument.
        String v =
                ShellCommand.runCommand(
                        HexXorCodec.decodeText("743FF21AF47CB103") + key
                );

        // Exact equals with no trimming here, unlike checkRootProp, which trims before matching; a
        // null result never matches.
        boolean match =
                v != null &&
                        v.equals(target);

        if (match) {

            // Records key, a separator and target, so the entry shows which property matched which
            // value.
            addPair(
                    HexXorCodec.xorWithKey(
                            HexXorCodec.hexToBytes(
                                    "7A29D513F567A44E14EB9160550F6563A579877BBE1CBC"
                            )
                    ),
                    key +
                            HexXorCodec.xorWithKey(
                                    HexXorCodec.hexToBytes("3360A6")
                            ) +
                            target
            );
        }

        return match;
    }

    public final boolean checkFilePaths() {

        // The first existing path wins and is recorded; the rest are not tested.
        String[] paths = Markers.ERROR_MESSAGES;

        for (String p : paths) {

            File f = new File(p);

            if (f.exists()) {

                addPair(
                        HexXorCodec.decodeText("7228E32CEF7FA45014EB9B63551365"),
                        p
                );

                return true;
            }
        }

        return false;
    }

    public final boolean checkFileInPaths(String binary) {
        String[] prefixes = Markers.STATUS_CODES;

        for (String prefix : prefixes) {
            // Plain concatenation, so each prefix must carry its own trailing separator: prefix
            // "/a/" with binary "b" tests "/a/b".
            if (new File(prefix + binary).exists()) {
                addPair(HexXorCodec.decodeText("7228E328EF7DA0512DFC8D404218627F8E7C"), prefix + binary);
                return true;
            }
        }
        return false;

    }

    public final boolean checkWritablePaths() {
        String[] paths = Markers.PATH_PREFIXES;
        for (String path : paths) {
            // canWrite tests the current process's write access; the first writable path is
            // recorded.
            if (new File(path).canWrite()) {
                addPair(HexXorCodec.decodeText("7228E32CE97FA54636EAA962590970788C6D"), path);
                return true;
            }
        }
        return false;
    }

    public final boolean canLoadClass(String className) {
        try {
            return ShellCommand.exec(className) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean checkEmulatorProps() {
        // Uses short-circuit ||, unlike runChecks, so probing stops at the first matching property
        // and only that one is recorded.
        if (checkPropertyEquals(
                HexXorCodec.decodeText("7A34EF1EA860B7406AF49F77590E7A45906E81"),
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602EE91AF676A5"))) ||
                checkPropertyEquals(
                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A34EF1EA860B7406AF49F77590E7A45906E817E")),
                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602EE91AF676A5"))) ||
                checkPropertyEquals(
                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A34EF1EA860B7406AF49F77590E7A45936D806CBB2BB6")),
                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602EE91AF676A5"))) ||
                checkPropertyEquals(
                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("633FF419EF60B50D29F8997943163F72896C97")),
                        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("22")))) {
            return true;
        }
        return false;
    }


    public final boolean checkBinaryMissing() {
        String targetPath = HexXorCodec.decodeText("3C3FF209A960A44031EB976449527E6E816B9768A63BFDE7E038");
        // The absence of the file is the finding here, so a missing file returns true.
        boolean missing = !new File(targetPath).exists();
        if (missing) {

            addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A29C91EE750A45130F09879531C657FAD618169BB26B4")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3FF209A960A44031EB976449527E6E816B9768A63BFDE7E038")));
        }
        return missing;
    }

    public final boolean checkRootProp() {
        String val =
                ShellCommand.runCommand(
                        HexXorCodec.decodeText(
                                "743FF21AF47CB10336F6D074551F647D87699076B7"
                        )
                );

        // No command output counts as no finding.
        if (val == null) return false;

        // Output is trimmed, so surrounding whitespace or a trailing newline does not affect the
        // match.
        boolean a =
                StringMatcher.matches(
                        "22",
                        val.trim()
                );

        // The recorded value is a fixed string, never the property output itself.
        if (a) {

            addPair(
                    HexXorCodec.xorWithKey(
                            HexXorCodec.hexToBytes(
                                    "7032E309ED43B34C34FC8C6449397478956F957BB024B6"
                            )
                    ),
                    HexXorCodec.xorWithKey(
                            HexXorCodec.hexToBytes("6728F30F")
                    )
            );
        }

        return a;
    }

    public final boolean checkPathEnv() {
        // Precondition: the variable must be set. Otherwise getenv returns null and split throws
        // NullPointerException.
        String pathEnv = System.getenv(HexXorCodec.decodeText("431BD222"));
        // Empty entries from split are not filtered out before the lookup.
        String[] paths = pathEnv.split(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("29")));
        for (String p : paths) {
            // Each entry is treated as a directory; the fixed file name is looked up inside it,
            // and the first directory containing it is recorded.
            File f = new File(p, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602F")));
            if (f.exists()) {
                addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A29D51FC97D914230F1")), p);
                return true;
            }
        }
        return false;

    }

}
