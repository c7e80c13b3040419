/*
 * Collects the package names of enabled accessibility services and adds them as a JSON array to
 * the report that the parent payload class builds. getEnabledAccessibilityPackages is static and
 * needs no instance, so callers read the set first and pass it to the constructor. buildReport
 * then writes out whatever set the instance holds.
 */
package app.security;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessibilityServicesEntry extends AbstractAttestationPayload {

    public static final String SERVICES_KEY =
            HexXorCodec.decodeText("7239E50FF560A8412DF59764493C616A93");
    /**
     * May be null, and then buildReport adds no array; an empty set still adds an empty array.
     */
    public final Set<String> packageNames;

    public AccessibilityServicesEntry(ReportContext request,
                                      DeviceSignals deviceSignals,
                                      EventTally tally,
                                      Set<String> packageNames,
                                      String challenge,
                                      boolean useDeviceIdentifiers) {
        super(request, deviceSignals, tally, challenge, useDeviceIdentifiers);
        this.packageNames = packageNames;
    }

    /**
     * Returns an empty set, not null, when the system service is unavailable or reports no enabled
     * services. Several services from one package collapse into one entry because results go into
     * a set; for example, three services from two packages give two names.
     */
    public static Set<String> getEnabledAccessibilityPackages(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(
                HexXorCodec.decodeText("7239E50FF560A8412DF5976449"));
        if (manager == null) {
            return new HashSet<>();
        }
        List<AccessibilityServiceInfo> services =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (services == null || services.isEmpty()) {
            return new HashSet<>();
        }
        HashSet<String> result = new HashSet<>(services.size());
        for (AccessibilityServiceInfo info : services) {
            result.add(info.getResolveInfo().serviceInfo.applicationInfo.packageName);
        }
        return result;
    }

    @Override
    public JSONObject buildReport() throws JSONException {
        JSONObject report = super.buildReport();
        if (packageNames != null) {
            JSONArray array = new JSONArray();
            for (String name : packageNames) {
                array.put(name);
            }
            // The key is decoded the same way as SERVICES_KEY, so the array is stored under that
            // constant's value.
            report.put(HexXorCodec.decodeText("7239E50FF560A8412DF59764493C616A93"), array);
        }
        return report;
    }
}
