/*
 * Gathers a snapshot of device signals once, in the constructor. The fields are final, and the
 * getters return the stored values rather than re-reading them, except getHardwareInfo,
 * getBootState and getSuResult, which query their helper objects on each call. Reads that fail do
 * not throw. Each one falls back to a fixed string, usually the literal also used for SIGNALS_TAG.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import o2.ServiceAvailability;
import p.CapabilityChecker;

public class DeviceSignals {
    public static final String SIGNALS_TAG = HexXorCodec.decodeText("7628F405F4");
    public final CapabilityChecker rootDetector;
    public final ScreenLockCheck bootInfo;
    public final HardwareInfoProvider hardwareInfo;
    public final boolean adbEnabled;
    public final boolean playServicesAvailable;
    public final boolean knownPackageFound;
    public final String securityPatch;
    public final String buildTags;
    public final String buildFingerprint;
    public final String productInfo;
    public final String kernelInfo;
    public final String systemPropA;
    public final String systemPropB;

    public DeviceSignals(Context context) {
        // The capability checker is created only when one of two permissions is granted. Otherwise
        // it stays null and getSuResult returns null.
        this.rootDetector = (context.checkSelfPermission(HexXorCodec.decodeText("7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDFC007001E8D65271B")) == PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(HexXorCodec.decodeText("7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDBC0060A1E8B673C115D0E")) == PackageManager.PERMISSION_GRANTED) ? CapabilityChecker.create(context) : null;
        this.bootInfo = ScreenLockCheck.create(context);
        this.hardwareInfo = new HardwareInfoProvider(context);
        // Every signal is read here, in this order, on the constructing thread. Shell reads and
        // the file read block construction until they finish.
        this.adbEnabled = this.isAdbEnabled(context);
        this.playServicesAvailable = this.checkPlayServices(context);
        this.knownPackageFound = this.checkKnownPackage(context);
        this.securityPatch = this.readSecurityPatch();
        this.buildTags = this.readBuildTags();
        this.buildFingerprint = this.readBuildFingerprint();
        this.productInfo = this.readBootloaderInfo();
        this.kernelInfo = this.readKernelInfo();
        this.systemPropA = this.readReflectiveFlag(HexXorCodec.decodeText("7A29D52FCA7AAF563CDC90715211747E"));
        this.systemPropB = this.readReflectiveFlag(HexXorCodec.decodeText("7A29D52FCA7AAF563CDC90765F0F727F84"));
    }

    public final int getAdbSetting(Context context) {
        // If the setting is absent the default is 0, so isAdbEnabled treats a missing setting as
        // disabled. Only a value of exactly 1 counts as enabled.
        return Settings.Global.getInt(context.getContentResolver(), HexXorCodec.decodeText("723EE435E37DA04128FC9A"), 0);
    }

    public String getAdbEnabledString() {
        return String.valueOf(this.adbEnabled);
    }

    public final String getSystemProperty(String prop) {
        try {
            // A null or empty result gives one fallback, and any exception gives another. Callers
            // therefore never receive null from this method.
            String value = ShellCommand.execAndRead(prop);
            return value != null && !value.isEmpty() ? value : HexXorCodec.decodeText("7D35E80F");
        } catch (Exception e) {
            return HexXorCodec.decodeText("7628F405F4");
        }
    }

    public String getSuResult() {
        if (this.rootDetector == null) {
            return null;
        } else {
            try {
                // Status codes map to fixed strings: 0 to one value, 1 and 12 to a shared value,
                // and 11 to another. -1 and any unlisted code share the SIGNALS_TAG literal. A
                // SecurityException yields null, the same as having no checker.
                int status = this.rootDetector.check(0xFF);
                switch(status) {
                    case -1:
                    default:
                        return HexXorCodec.decodeText("7628F405F4");
                    case 0:
                        return HexXorCodec.decodeText("7239F203F076");
                    case 1:
                    case 12:
                        return HexXorCodec.decodeText("7D35CE0BF477B64236FC");
                    case 11:
                        return HexXorCodec.decodeText("7D35E80FC37DB34C28F59B74");
                }
            } catch (SecurityException e) {
                return null;
            }
        }
    }

    public final String readReflectiveFlag(String methodName) {
        try {
            Class<?> cls = Class.forName(HexXorCodec.decodeText("7234E218E97AA50D2BEAD043753178749570"));
            // Calls a static no-argument method by name and expects a Boolean. A missing class or
            // method, a wrong return type or a null result all fall into the catch blocks.
            return String.valueOf(((Boolean) cls.getMethod(methodName).invoke(null)).booleanValue());
        } catch (Exception ignored) {
            return HexXorCodec.decodeText("7628F405F4");
        } catch (Error ignored) {
            return HexXorCodec.decodeText("7628F405F4");
        }
    }

    public final boolean checkPlayServices(Context context) {
        // Reports available only when getStatus returns exactly 0. Any other status counts as
        // unavailable.
        return ServiceAvailability.getInstance().getStatus(context) == 0;
    }

    public String getProductInfo() {
        return this.productInfo;
    }

    public final boolean checkKnownPackage(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                // A missing package is reported as false rather than thrown.
                PackageInfo packageInfo = pm.getPackageInfo(HexXorCodec.decodeText("7035EB44EE66A05421F0D078471475"), PackageManager.GET_META_DATA);
                return packageInfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public final String readBootloaderInfo() {
        return this.getSystemProperty(HexXorCodec.decodeText("743FF21AF47CB10336F6D0725F126534936D9E73BC3DAB"));
    }

    public final boolean isAdbEnabled(Context context) {
        return this.getAdbSetting(context) == 1;
    }

    public String getBuildTags() {
        return this.buildTags;
    }

    public final String readBuildTags() {
        return this.getSystemProperty(HexXorCodec.decodeText("743FF21AF47CB10336F6D07245147D7ECE7B9776BB26A6E5"));
    }

    public boolean isPlayServicesAvailable() {
        return this.playServicesAvailable;
    }

    public boolean isKnownPackageFound() {
        return this.knownPackageFound;
    }

    public String getHardwareInfo() {
        return this.hardwareInfo.getInfo().toString();
    }

    public String getBootState() {
        // A null bootInfo gives the fallback string. Otherwise one of two fixed strings is chosen
        // from isScreenLocked on each call.
        return this.bootInfo == null ? HexXorCodec.decodeText("7628F405F4") : (this.bootInfo.isScreenLocked() ? HexXorCodec.decodeText("7F35E501E377") : HexXorCodec.decodeText("6634EA05E578A447"));
    }

    public final String readBuildFingerprint() {
        return this.getSystemProperty(HexXorCodec.decodeText("743FF20FE875AE5127FC"));
    }

    public final String readSecurityPatch() {
        // Read straight from Build.VERSION, with no shell call, so it cannot fail the way the
        // property reads can.
        return Build.VERSION.SECURITY_PATCH;
    }

    public String getSecurityPatch() {
        return this.securityPatch;
    }

    public String getSystemPropA() {
        return this.systemPropA;
    }

    public String getSystemPropB() {
        return this.systemPropB;
    }

    public String getKernelInfo() {
        return this.kernelInfo;
    }

    public String getBuildFingerprint() {
        return this.buildFingerprint;
    }

    public final String readKernelInfo() {
        String val = null;
        File procFile = new File(HexXorCodec.decodeText("3C29FF19A975B20C37FC92795E08693585669475A02BB6"));

        // Only the first line of the file is read. An IOException, such as a missing or unreadable
        // file, returns the fallback at once.
        try (BufferedReader reader = new BufferedReader(new FileReader(procFile))) {
            val = reader.readLine();
        } catch (IOException e) {
            return HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7628F405F4"));
        }

        // An empty file gives a null first line and its own result. After that, the two substring
        // tests run in order, so a line that matches both gets the first branch's value.
        if (val == null) {
            return HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7D35E80F"));
        } else if (val.contains(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("23")))) {
            return HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("633FF407EF60B24A32FC"));
        } else if (val.contains(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("22")))) {
            return HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7634E005F470A84D23"));
        }
        return HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6634ED04E964AF"));
    }
}
