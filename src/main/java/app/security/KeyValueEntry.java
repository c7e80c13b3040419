/*
 * Key/value pair that writes itself into a JSON report, with value-based equality so that batches
 * of entries can be compared by content.
 */
package app.security;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueEntry implements JsonContributor {
  public final String key;
  public final String value;

  public KeyValueEntry(String key, String value) {
    this.key = key;
    // A null value is replaced by a fixed decoded string, so neither the field nor the JSON output
    // holds null.
    if (value == null) {
      this.value = HexXorCodec.decodeText("7D2FEA06");
    } else {
      this.value = value;
    }
  }

  @Override
  public void contribute(JSONObject report) throws JSONException {
    report.put(this.key, this.value);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && this.getClass() == o.getClass()) {
      KeyValueEntry that = (KeyValueEntry)o;
      return !Objects.equals(this.key, that.key) ? false : Objects.equals(this.value, that.value);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(new Object[]{this.key, this.value});
  }
}
