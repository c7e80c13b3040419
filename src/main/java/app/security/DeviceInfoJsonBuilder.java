/*
 * Turns the app details in a ReportContext into a flat JSON object. It holds the primary value,
 * the signature list split into a first value and an array of the rest, and a date and a state,
 * each of which is always written because a fallback replaces null.
 */
package app.security;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoJsonBuilder {
    public static final String KEY_PRIMARY = HexXorCodec.decodeText("722AF623E276AF572DFF977542");
    public static final String KEY_LIST = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("703FF41ECE72B24B"));
    public static final String KEY_LIST_EXTRA = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7236F20FF47DA0572DEF9B53550F6552817B9A7FA1"));
    public static final String KEY_STATE = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A34F51EE77FAD4230F0917E63126468836D"));
    public static final String KEY_DATE = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("722AF63CE361B24A2BF7"));

    public JSONObject buildJson(ReportContext context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_PRIMARY, context.getAppDetails().getPrimaryValue());
        String[] signatures = context.getAppDetails().getSignatures();
        // With a null or empty array, neither list key is written. Three signatures put the first
        // under KEY_LIST and the other two in a JSONArray under KEY_LIST_EXTRA. A single signature
        // writes no array.
        if (signatures != null && signatures.length >= 1) {
            json.put(KEY_LIST, signatures[0]);
            if (signatures.length > 1) {
                JSONArray list = new JSONArray();
                for (int i = 1; i < signatures.length; i++) {
                    list.put(signatures[i]);
                }
                json.put(KEY_LIST_EXTRA, list);
            }
        }
        String date = context.getAppDetails().getDate();
        if (date == null) {
            date = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
        }
        json.put(KEY_DATE, date);

        String state = context.getAppDetails().getState();
        // A null state is replaced by a fixed codec value, so KEY_STATE is always present.
        if (state == null) {
            state = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("723EE4"));
        }
        json.put(KEY_STATE, state);
        return json;
    }
}
