/*
 * Copies a key's alias, transform and algorithm from a KeyAliasProvider when the object is
 * constructed. toJson writes only the non-null values, so a provider that returns three nulls
 * yields an empty object.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusDetails {
    public static final String FIELD_A_KEY = HexXorCodec.decodeText("7234E218E97AA56A20");
    public static final String FIELD_B_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E3FE203E757B34E"));
    public static final String FIELD_C_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7533E80DE361B1512DF78A4603"));
    public final String alias;
    public final String transform;
    public final String algorithm;

    public StatusDetails(KeyAliasProvider provider) {
        this.alias = provider.getAlias();
        this.transform = provider.getTransform();
        this.algorithm = provider.getAlgorithm();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Later provider changes do not show up here, because the values were copied in the
        // constructor.
        if (this.alias != null) {
            json.put(FIELD_A_KEY, this.alias);
        }
        if (this.transform != null) {
            // This key uses the same hex literal as FIELD_B_KEY, and the algorithm key below uses
            // the same literal as FIELD_C_KEY.
            json.put(HexXorCodec.decodeText("7E3FE203E757B34E"), this.transform);
        }
        if (this.algorithm != null) {
            json.put(HexXorCodec.decodeText("7533E80DE361B1512DF78A4603"), this.algorithm);
        }
        return json;
    }
}
