/*
 * Builds a JSON report from a DeviceSignals object, with a nested object for build and system
 * values. Keys are decoded once into static constants when the class loads. toJson reads each
 * signal through its getter in a fixed order. Two top-level values, the su result and the security
 * patch, are written only when non-null; all other values are put as their getters return them.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes {@link DeviceSignals} into a JSON object.
 */
public class ReportSerializer {
    /**
     * Keys are decoded once into constants, so every report uses identical names without decoding
     * on each call.
     */
    public static final String KEY_BOOT_STATE = HexXorCodec.decodeText("603FE51FF47AB55A");
    public static final String KEY_SU_RESULT = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7133E907E367B34A27EA"));
    public static final String KEY_HARDWARE_INFO = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7B2DC40BE578A4470FFC8773581C7874"));
    public static final String KEY_ADB_ENABLED = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A29C70EE456AF4226F59B74"));
    public static final String KEY_PLAY_SERVICES = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7B3BF52DE97CA64F21D4917259117449857A8473B12DA0"));
    public static final String KEY_KNOWN_PACKAGE = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7B3BF522F372B6462DD4917259117449857A8473B12DA0"));
    public static final String KEY_SECURITY_PATCH = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603FE51FF47AB55A14F88A7358"));
    public static final String KEY_BUILD_TAGS = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("712FEF06E240A44F2DF78B68600F7E6A857A8663"));
    public static final String KEY_PRODUCT_INFO = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7135E91ED576AD4A2AEC86404212617F927C8B"));
    public static final String KEY_BUILD_FINGERPRINT = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603FEA03E866B96E2BFD9B"));
    public static final String KEY_KERNEL_INFO = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603FEA03E866B9662AFF916253187C7F8E7CB473BE2D90F2E73C2835AD"));
    /**
     * This key and the next are used only inside the nested system object, not at the top level.
     */
    public static final String KEY_SYSTEM_PROP_A = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603FEA03E866B9662AF89C7C5519437F86649779A6"));
    public static final String KEY_SYSTEM_PROP_B = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603FEA03E866B9662AFF916253187548856E9E7FB13C"));
    public static final String KEY_SYSTEM_INFO = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603FEA03E866B97336F68E754209787F93"));

    /**
     * Builds a fresh JSONObject on each call, so reports from earlier calls are not affected.
     */
    public JSONObject toJson(DeviceSignals signals) throws JSONException {
        JSONObject json = new JSONObject();
        // Written first and unconditionally, whatever the getter returns.
        json.put(KEY_BOOT_STATE, signals.getBootState());

        String suResult = signals.getSuResult();
        // The null check leaves the key out when there is no result, so a consumer detects a
        // missing su result by the key's absence.
        if (suResult != null) {
            json.put(KEY_SU_RESULT, suResult);
        }

        json.put(KEY_HARDWARE_INFO, signals.getHardwareInfo());
        json.put(KEY_ADB_ENABLED,signals.getAdbEnabledString());
        json.put(KEY_PLAY_SERVICES, signals.isPlayServicesAvailable());
        json.put(KEY_KNOWN_PACKAGE, signals.isKnownPackageFound());

        // Build and system values are grouped in a nested object stored under KEY_SYSTEM_INFO, so
        // readers look them up one level down from the top-level signals.
        JSONObject systemJson = new JSONObject();
        systemJson.put(KEY_BUILD_TAGS, signals.getBuildTags());
        systemJson.put(KEY_BUILD_FINGERPRINT, signals.getBuildFingerprint());
        systemJson.put(KEY_PRODUCT_INFO, signals.getProductInfo());
        systemJson.put(KEY_KERNEL_INFO, signals.getKernelInfo());
        systemJson.put(KEY_SYSTEM_PROP_A, signals.getSystemPropA());
        systemJson.put(KEY_SYSTEM_PROP_B, signals.getSystemPropB());
        // The nested object is attached only after all six of its entries are put.
        json.put(KEY_SYSTEM_INFO, systemJson);

        String securityPatch = signals.getSecurityPatch();
        // Same rule as the su result: the patch key appears only when a value exists.
        if (securityPatch != null) {
            json.put(KEY_SECURITY_PATCH, securityPatch);
        }

        return json;
    }
}
