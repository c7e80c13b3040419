/*
 * Extends the attestation report with one nested object that holds a label and up to two groups of
 * contributed entries. buildReport refuses to produce a report unless the label is non-null and at
 * least one list is non-empty. buildEntriesJson lets each JsonContributor write its own keys into
 * a shared group object.
 */
package app.security;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadWithEntries extends AbstractAttestationPayload {
    public static final String ENTRIES_OBJECT_KEY = HexXorCodec.decodeText("7A34E503E276AF5716FC8E7F4209");
    public static final String LABEL_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6723F60F"));
    public static final String ENTRIES_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A34E005"));
    public static final String EXTRA_ENTRIES_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("753FE71EF361A47721EA8A795E1A587D8E67807FB6"));
    public final String label;
    public final List<JsonContributor> entries;
    public final List<JsonContributor> extraEntries;

    public PayloadWithEntries(
            ReportContext request,
            DeviceSignals deviceSignals,
            String label,
            List<JsonContributor> entries,
            List<JsonContributor> extraEntries,
            EventTally tally,
            String extraData,
            boolean holdForSync
    ) {
        super(request, deviceSignals, tally, extraData, holdForSync);
        this.label = label;
        this.entries = entries;
        this.extraEntries = extraEntries;
    }

    @Override
    public JSONObject buildReport() throws JSONException {
        JSONObject json = super.buildReport();
        // A null label, or two null or empty lists, throws JSONException after the base report has
        // been built, so no partial report is returned.
        if (this.label != null && ((this.entries != null && !this.entries.isEmpty()) || (this.extraEntries != null && !this.extraEntries.isEmpty()))) {
            // The returned object is the one super.buildReport created, with the nested object
            // added under ENTRIES_OBJECT_KEY.
            json.put(ENTRIES_OBJECT_KEY, this.buildEntriesJson());
            return json;
        } else {
            throw new JSONException(HexXorCodec.decodeText("513BE24AE761A65629FC906410147F3AAA7B9D74"));
        }
    }

    public final JSONObject buildEntriesJson() throws JSONException {
        JSONObject result = new JSONObject();
        if (this.entries != null && !this.entries.isEmpty()) {
            JSONObject entriesObj = new JSONObject();

            // All contributors in a list share one object, so a later contributor that writes the
            // same key replaces the earlier value.
            for(JsonContributor contributor : this.entries) {
                contributor.contribute(entriesObj);
            }

            // This key uses the same hex literal as ENTRIES_KEY. The group is written only when
            // non-empty. For example, with entries empty and two extra contributors, the result
            // holds only the extra group and the label.
            result.put(HexXorCodec.decodeText("7A34E005"), entriesObj);
        }

        if (this.extraEntries != null && !this.extraEntries.isEmpty()) {
            JSONObject extraObj = new JSONObject();

            for(JsonContributor contributor : this.extraEntries) {
                contributor.contribute(extraObj);
            }

            result.put(HexXorCodec.decodeText("753FE71EF361A47721EA8A795E1A587D8E67807FB6"), extraObj);
        }

        // The label is written last and always, because buildReport has already rejected a null
        // label.
        result.put(HexXorCodec.decodeText("6723F60F"), this.label);
        return result;
    }
}
