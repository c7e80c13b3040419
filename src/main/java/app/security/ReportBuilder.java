package app.security;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responsible for assembling the JSON structure of a security report.
 * Combines context data, device details and a timestamp into a single payload.
 */
public abstract class ReportBuilder {

    public final boolean includeDetails;
    public final ReportContext source;

    /**
     * @param source The context providing report data.
     * @param includeDetails Flag written into the report.
     */
    public ReportBuilder(ReportContext source, boolean includeDetails) {
        this.source = source;
        this.includeDetails = includeDetails;
    }

    public final String getCurrentTime() {
        // English locale keeps name fields independent of the device language. The time is
        // formatted in the system default zone.
        return DateTimeFormatter.ofPattern(HexXorCodec.decodeText("6A23FF13AB5E8C0E20FDD944173559208D65C869A16680CEDA1B1E0883"))
                .withLocale(Locale.ENGLISH).withZone(ZoneId.systemDefault()).format(Instant.now());
    }

    /**
     * Builds the JSONObject representing the serialized security report.
     */
    public JSONObject buildReport() throws JSONException {
        JSONObject report = new JSONObject();

        // The package-name entry actually holds whatever getPackageName returns; SecurityConfig
        // fills it with the install id.
        report.put(KEY_TYPE, source.getPackageName());
        report.put(KEY_VERSION, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("2A74B044B6")));
        report.put(KEY_PLATFORM, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5234E218E97AA5")));

        report.put(KEY_DEVICE, new DeviceInfo().toJson());
        report.put(KEY_APP, new StatusDetails(source.getSettings()).toJson());
        // The constructor flag is written unchanged.
        report.put(KEY_DETAILS, includeDetails);

        // The key is left out of the report when the app id is null.
        String appId = source.getAppId();
        if (appId != null) {
            report.put(KEY_PACKAGE, appId);
        }

        // The time is taken when the report is built, not when the builder is created.
        report.put(KEY_ORIGIN, getCurrentTime());

        return report;
    }

    // --- JSON keys and date pattern (encoded) ---
    public static final String KEY_TYPE = HexXorCodec.decodeText("7A34F51EE77DA2460DFD");
    public static final String KEY_VERSION = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603EED3CE361B24A2BF7"));
    public static final String KEY_DEVICE = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FF003E576884D22F6"));
    public static final String KEY_APP = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FF003E5768847"));
    public static final String KEY_PLATFORM = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6336E71EE07CB34E"));
    public static final String KEY_ORIGIN = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7C39E51FF476AF4021"));
    public static final String KEY_PACKAGE = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7622F20FF47DA04F0DFD"));
    public static final String KEY_DETAILS = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F35E10DEF7DA67037F5AE795E13787487"));
    /**
     * getCurrentTime decodes its own copy of this pattern, so changing this constant does not
     * change the formatted time.
     */
    public static final String KEY_DATE_FORMAT = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6A23FF13AB5E8C0E20FDD944173559208D65C869A16680CEDA1B1E0883"));
}
