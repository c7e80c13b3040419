/*
 * Builds the common JSON attestation report on top of ReportBuilder. buildReport first takes the
 * base object, then adds nested device-info and device-signal objects, the event tally, the
 * package value and a fixed platform value. Signature and timestamp are added only when non-null,
 * and two further fields depend on a StringMatcher test. Subclasses call super.buildReport() and
 * add their own fields to the object it returns.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAttestationPayload extends ReportBuilder {
    /**
     * Each key string is produced by HexXorCodec at class load. buildReport uses some of these
     * constants and rebuilds others inline from the same hex literals.
     */
    public static final String ACCOUNT_KEY = HexXorCodec.decodeText("773FF003E576925725ED9B");
    public static final String TOKEN_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("722AF623E875AE"));
    public static final String NONCE_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7032E309ED60"));
    public static final String TIMESTAMP_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("643BF209EE76B36E25F092"));
    public static final String PACKAGE_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603FF519EF7CAF6A20"));
    public static final String PLATFORM_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603EED3AEA72B5452BEB93"));
    public static final String SIGNATURE_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("603EED23E276AF572DFF977542"));
    public static final String APP_ID_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035E80CEF74974636EA977F5E"));
    public static final String OWNER_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7723E80BEB7AA2602BF79879572B746893619D74"));
    /**
     * All four fields are set once in the constructor and read only by buildReport, so the report
     * reflects whatever these objects hold when it is built.
     */
    public final ReportContext request;
    public final DeviceSignals deviceSignals;
    public final EventTally tally;
    public final String extraData;

    public AbstractAttestationPayload(
            ReportContext request,
            DeviceSignals deviceSignals,
            EventTally tally,
            String extraData,
            boolean holdForSync
    ) {
        // The same ReportContext goes to the base builder and is also kept locally, so both layers
        // read one request.
        super(request, holdForSync);
        this.request = request;
        this.deviceSignals = deviceSignals;
        this.tally = tally;
        this.extraData = extraData;
    }

    @Override
    public JSONObject buildReport() throws JSONException {
        // The base object is built first, so any key it already holds is replaced if a later put
        // here uses the same name.
        JSONObject builder = super.buildReport();

        // This key uses the same hex literal as TOKEN_KEY, and the next line's key uses the same
        // literal as ACCOUNT_KEY.
        builder.put(HexXorCodec.decodeText("722AF623E875AE"), new DeviceInfoJsonBuilder().buildJson(this.request));
        builder.put(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FF003E576925725ED9B")), new ReportSerializer().toJson(this.deviceSignals));
        builder.put(NONCE_KEY, this.tally.toJson());
        builder.put(PACKAGE_KEY, this.request.getPackageValue());
        builder.put(
                PLATFORM_KEY,
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5536F31EF276B3"))
        );

        // The signature is looked up twice. It is written only when non-null, so the key is absent
        // rather than set to null.
        if (this.request.getAppDetails().getSignatureValue() != null) {
            builder.put(SIGNATURE_KEY, this.request.getAppDetails().getSignatureValue());
        }

        if (this.request.getTimestamp() != null) {
            builder.put(TIMESTAMP_KEY, this.request.getTimestamp());
        }

        // APP_ID_KEY is written only when StringMatcher.matches returns true for these two fixed
        // arguments and the codec result is non-null. OWNER_KEY below uses the same match test
        // together with a non-null extraData.
        if (StringMatcher.matches("752FEA06", HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("713BF503E5"))) && app.security.HexXorCodec.xorWithKey(app.security.HexXorCodec.hexToBytes("7D2FEA06")) != null) {
            builder.put(APP_ID_KEY, app.security.HexXorCodec.xorWithKey(app.security.HexXorCodec.hexToBytes("7D2FEA06")));
        }
        if (StringMatcher.matches("752FEA06", HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("713BF503E5"))) && extraData != null) {
            builder.put(OWNER_KEY, extraData);
        }

        return builder;
    }

}
