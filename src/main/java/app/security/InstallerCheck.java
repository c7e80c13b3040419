/*
 * Turns the outcome from a HardwareInfoProvider, built once from the constructor's context, into
 * one allowed-or-not boolean and passes it to the base report method.
 */
package app.security;

import android.content.Context;

public class InstallerCheck extends FlagReportingCheck {
    public final HardwareInfoProvider installerDetector;

    public InstallerCheck(Context context, BitStore store, CheckCallback callback) {
        super(store, callback);
        installerDetector = new HardwareInfoProvider(context);
    }

    @Override
    public void check(Context context) {
        // The context passed here is not used, because the detector was already bound to the
        // constructor's context.
        checkInstaller();
    }

    public void checkInstaller() {
        // Switching on a null outcome throws NullPointerException, so getOutcome must return a
        // value.
        HardwareInfoProvider.Outcome outcome = installerDetector.getOutcome();
        boolean isFromAllowedStore;
        // Both ALLOWED values give true and both REJECTED values give false; for example,
        // ALLOWED_SECONDARY reports true.
        switch (outcome) {
            case ALLOWED_PRIMARY:
            case ALLOWED_SECONDARY:
                isFromAllowedStore = true;
                break;

            case REJECTED_PRIMARY:
            case REJECTED_SECONDARY:
                isFromAllowedStore = false;
                break;

            default:
                // Any other value is treated as not allowed
                HexXorCodec.decodeText("583FFF19F27CB34614EB9160550F6573857B");
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4634E312F676A25721FDDE665111647FDA28"));
                outcome.toString();
                isFromAllowedStore = false;
                break;
        }
        super.report(isFromAllowedStore);
    }
}
