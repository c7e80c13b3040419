/*
 * Carries one key and JSON object and writes them as a single entry into a target object.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectParam implements JsonContributor {
    public final String key;
    public final JSONObject value;

    public JsonObjectParam(String str, JSONObject jSONObject) {
        this.key = str;
        // A null object becomes an empty one, so contribute always writes an object. Otherwise the
        // caller's object is kept by reference, so later changes show up in the output.
        if (jSONObject == null) {
            this.value = new JSONObject();
        } else {
            this.value = jSONObject;
        }
    }

    @Override
    public void contribute(JSONObject jSONObject) throws JSONException {
        jSONObject.put(this.key, this.value);
    }
}
