/*
 * Reports whether the active network carries VPN transport. It times the lookup through timeAction
 * and passes a three-part result to reportResult, in which only the first part varies.
 */
package app.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

public class VpnCheck extends SimpleReportingCheck {


    public VpnCheck(@NonNull EventReporter reporter,  CheckCallback callback) {
        super(reporter, callback);
    }

    /**
     * Builds the result of the VPN check.
     */
    private CheckResult buildVpnResult(Context context) {
        // A missing connectivity service, no active network or no capabilities all count as no
        // VPN, so the first part stays true.
        boolean runBit = hasVpnTransport(context);
        return new CheckResult(!runBit, true, true);
    }

    @Override
    public boolean isDetected() {
        return false;
    }

    @Override
    public void check(Context context) {
        checkVpn(context);
    }

    /**
     * Checks whether the active network is using a VPN.
     *
     * @param context Application or Activity context.
     */
    public void checkVpn(Context context) {
        super.reportResult(timeAction(() -> buildVpnResult(context)));
    }


    public final boolean hasVpnTransport(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        if (cm == null) return false;

        Network network = cm.getActiveNetwork();
        if (network == null) return false;

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        // Only the active network is inspected, so a VPN on any other network is not seen. A match
        // records a decoded pair before returning true.
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            addPair(HexXorCodec.decodeText("7A29D01AE841B44D2AF09077"), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F")));
            return true;
        }

        return false;
    }
}
