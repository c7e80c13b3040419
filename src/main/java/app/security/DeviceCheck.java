/*
 * Inspects the device through three groups of tests and passes the outcome, wrapped by timeAction,
 * to applyParams. The first group matches Build strings against marker lists and probes a list of
 * directories. The second compares telephony values with fixed strings, and the third runs a shell
 * command for each detection rule and checks its output. Each test that hits passes a key and the
 * matching value to addPair, so the recorded pairs explain the result. When DeviceRuleSet has an
 * enabled rule, the first one is recorded too and forces one group to count as hit.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.List;

public class DeviceCheck extends BaseCheck2 {
    public DeviceCheck(EventReporter eventReporter, BitStore resultStore, CheckCallback checkCallback) {
        super(eventReporter, resultStore, checkCallback);
    }

    public void scan(final Context context) {
        super.applyParams(timeAction(new ReportCollector.Action() {
            @Override
            public CheckResult run() {
                // The non-short-circuit | makes all eight tests run, so every matching test
                // records its own pair instead of stopping at the first hit.
                boolean checkProduct = checkProduct() | checkManufacturer() | checkBrand() | checkDevice() | checkModel() | checkHardware() | checkFingerprint() | checkSuspiciousDirs();
                boolean checkTelephony = checkTelephony(context);
                boolean checkPropertyRules = checkPropertyRules();
                // A new DeviceRuleSet is built on every scan, and only entry 0 of its enabled list
                // is used.
                List<DeviceRuleSet.DeviceRule> enabledRules = new DeviceRuleSet().enabledRules();
                if (!enabledRules.isEmpty()) {
                    // Records the first rule's extraValue through addPair and its JSON form
                    // through addJson before the rule forces a group flag.
                    DeviceCheck.this.addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F423F637B8E6C"), enabledRules.get(0).extraValue);
                    DeviceCheck.this.addJson(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("753BED0FC276B74A27FCAE625F1B787685")), enabledRules.get(0).toJson());
                    // The first enabled rule decides which result it counts towards
                    if (StringMatcher.matches("752FEA06", HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("713BF503E5")))) {
                        checkPropertyRules = true;
                    } else {
                        checkProduct = true;
                    }
                }
                // Each flag is negated, so an argument is true only when its group found nothing;
                // for example, a single product-marker hit gives CheckResult(false, true, true).
                return new CheckResult(!checkProduct, !checkTelephony, !checkPropertyRules);
            }
        }));
    }

    public final boolean checkTelephony(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return false;
        }
        if (checkLine1Number(telephonyManager) || checkSubscriberId(telephonyManager) || checkSimSerial(telephonyManager) || checkVoiceMail(telephonyManager)) {
            return true;
        }
        return false;
    }

    public final TelephonyManager getTelephonyManager(Context context) {
        // Returns a manager only below Android 10 and only when the permission is granted.
        // Otherwise it returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.checkSelfPermission(HexXorCodec.decodeText("7234E218E97AA50D34FC8C7D590E62738F66DC48970997C2D90002159C683D0C520EC3")) == PackageManager.PERMISSION_GRANTED) {
            return (TelephonyManager) context.getSystemService(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6332E904E3")));
        }
        return null;
    }

    /**
     * For each rule, the shell output for the decoded prefix plus the rule name is examined, and
     * null output skips the rule. The |= keeps the loop going, so every matching rule records its
     * pair.
     */
    public final boolean checkPropertyRules() {
        boolean z = false;
        for (NamedValues namedValues : SecurityConstants.DETECTION_RULES) {
            String runCommand = ShellCommand.runCommand(HexXorCodec.decodeText("743FF21AF47CB103") + namedValues.name);
            if (runCommand != null) {
                // With a null values list, any non-empty output counts. Otherwise the output must
                // equal a listed value; for example, values ["1","0"] and output "1" give a match,
                // while output "2" does not.
                z |= namedValues.values == null ? reportMatch(namedValues, runCommand) : checkCustomMatch(namedValues, runCommand);
            }
        }
        return z;
    }

    /**
     * The comparison is exact and case-sensitive, and the loop never breaks, so each equal entry,
     * duplicates included, adds its own pair of name, decoded separator and output. It is only
     * called when values is non-null.
     */
    public final boolean checkCustomMatch(NamedValues namedValues, String str) {
        boolean z = false;
        for (String str2 : namedValues.values) {
            if (str.equals(str2)) {
                addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F422D6375906D806EAB1EB2F1FC2D3E"), namedValues.name + HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3360A6")) + str);
                z = true;
            }
        }
        return z;
    }

    /**
     * Only the rule's name is recorded, not the output, and empty output counts as no match.
     */
    public final boolean reportMatch(NamedValues namedValues, String str) {
        if (str.isEmpty()) {
            return false;
        }
        String decodeText = HexXorCodec.decodeText("7032E309ED43B34C34FC8C64492A79738360BB699D26BFE4C6260836AC5B0F2C7C28");
        addPair(decodeText, namedValues.name);
        return true;
    }

    /**
     * Like the other three telephony checks, the getter is called a second time to obtain the
     * recorded value, and a null value counts as no match through containsIgnoreNull.
     */
    public final boolean checkSubscriberId(TelephonyManager telephonyManager) {
        if (!containsIgnoreNull(telephonyManager.getSubscriberId(), HexXorCodec.decodeText("206BB658B023F11374A9CE20004D21"))) {
            return false;
        }
        addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7032E309ED40B44137EB9772550F587E")), telephonyManager.getSubscriberId());
        return true;
    }

    public final boolean checkSimSerial(TelephonyManager telephonyManager) {
        if (!containsIgnoreNull(telephonyManager.getSimSerialNumber(), HexXorCodec.decodeText("2B63B65BB222F11076A8CF210145242BD03FC02A"))) {
            return false;
        }
        addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7032E309ED40A84E17FC8C795111")), telephonyManager.getSimSerialNumber());
        return true;
    }

    public final boolean checkLine1Number(TelephonyManager telephonyManager) {
        if (!containsIgnoreNull(telephonyManager.getLine1Number(), HexXorCodec.decodeText("226FB35FB321F01671"))) {
            return false;
        }
        addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7032E309ED5FA84D21A8B0655D1F7468")), telephonyManager.getLine1Number());
        return true;
    }

    public final boolean checkVoiceMail(TelephonyManager telephonyManager) {
        if (!containsIgnoreNull(telephonyManager.getVoiceMailNumber(), HexXorCodec.decodeText("226FB35FB422F61674ADC7"))) {
            return false;
        }
        addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7032E309ED45AE4A27FCB37159115F6F8D6A9768")), telephonyManager.getVoiceMailNumber());
        return true;
    }

    /**
     * Like the other Build checks below, this is a case-sensitive substring test that stops at the
     * first marker and records the marker, not the Build value. For example, PRODUCT "abxyz" with
     * marker "xy" records "xy".
     */
    public final boolean checkProduct() {
        for (String str : SecurityConstants.PRODUCT_MARKERS) {
            if (Build.PRODUCT.contains(str)) {
                addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F422D6375847D916E"), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkManufacturer() {
        for (String str : SecurityConstants.MANUFACTURER_MARKERS) {
            if (Build.MANUFACTURER.contains(str)) {
                addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F42307074956E9379A63DA1F8FB"), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkBrand() {
        for (String str : SecurityConstants.BRAND_MARKERS) {
            if (Build.BRAND.contains(str)) {
                addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F423F637B8E6C"), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkDevice() {
        for (String str : SecurityConstants.DEVICE_MARKERS) {
            if (Build.DEVICE.contains(str)) {
                addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F4239746C896B97"), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkModel() {
        for (String str : SecurityConstants.MODEL_MARKERS) {
            if (Build.MODEL.contains(str)) {
                addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F42307E7E8564"), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkHardware() {
        for (String str : SecurityConstants.HARDWARE_MARKERS) {
            if (Build.HARDWARE.contains(str)) {
                addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F42357068847F9368B7"), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkFingerprint() {
        for (String str : SecurityConstants.FINGERPRINT_MARKERS) {
            if (Build.FINGERPRINT.contains(str)) {
                addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F423B7874876D806AA021BDE9"), str);
                return true;
            }
        }
        return false;
    }

    /**
     * A path counts only if it exists and is a directory, so a plain file there is ignored. A
     * SecurityException is treated as absence and the loop moves on. A hit records a fixed decoded
     * value, not the path, under the same key string as checkProduct.
     */
    public final boolean checkSuspiciousDirs() {
        for (String str : SecurityConstants.SUSPICIOUS_DIRS) {
            File file = new File(str);
            try {
                if (file.exists() && file.isDirectory()) {
                    addPair(HexXorCodec.decodeText("7032E309ED56AC5628F88A7F422D6375847D916E"), HexXorCodec.decodeText("5136F30FD567A0402FEA"));
                    return true;
                }
            } catch (SecurityException ignored) {
            }
        }
        return false;
    }

    /**
     * A null haystack returns false instead of throwing, which covers telephony getters that
     * return null.
     */
    public final boolean containsIgnoreNull(String str, String str2) {
        if (str == null) {
            return false;
        }
        return str.contains(str2);
    }

    /**
     * Satisfies Detector by running the full scan.
     */
    @Override
    public void check(Context context) {
        scan(context);
    }
}
