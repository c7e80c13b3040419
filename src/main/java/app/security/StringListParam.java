/*
 * Carries a key and a list of strings, writes them as a JSON array entry, and compares by both.
 */
package app.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringListParam implements JsonContributor {
    public final String key;
    public final List<String> values;

    public StringListParam(String str, List<String> list) {
        this.key = str;
        // A null list becomes empty, so contribute writes []. Otherwise the given list is kept by
        // reference.
        if (list == null) {
            this.values = new ArrayList<>();
        } else {
            this.values = list;
        }
    }

    @Override
    public void contribute(JSONObject jSONObject) throws JSONException {
        // The array keeps the list's order.
        JSONArray jSONArray = new JSONArray();
        for (String str : this.values) {
            jSONArray.put(str);
        }
        jSONObject.put(this.key, jSONArray);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StringListParam stringListParam = (StringListParam) obj;
        if (!Objects.equals(this.key, stringListParam.key) || !Objects.equals(this.values, stringListParam.values)) {
            return false;
        }
        return true;
    }

    /**
     * The hash follows the list's contents, so mutating a stored list after the object is used as
     * a hash key changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.key, this.values);
    }
}
