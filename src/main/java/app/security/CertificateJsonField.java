/*
 * Adds one named JSON array of certificates to a shared root object when contribute runs, turning
 * each certificate into JSON through the inherited static certificateToJson helper.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateJsonField extends CertificateJsonBase {

    public final String key;
    public final List<X509Certificate> certificates;

    public CertificateJsonField(String key, List<X509Certificate> certificates) {
        this.key = key;
        this.certificates = certificates;
    }

    @Override
    public void contribute(JSONObject root) throws JSONException {
        // A null list writes no key at all, null entries are skipped, and a list with no usable
        // entries still writes an empty array under the key.
        if (this.certificates != null) {
            JSONArray array = new JSONArray();
            for (X509Certificate certificate : this.certificates) {
                if (certificate == null) continue;
                array.put(CertificateJsonField.certificateToJson(certificate));
            }
            root.put(this.key, array);
        }
    }
}
