/*
 * Builds the full set of checks in one place, handing most of them the same EventReporter,
 * BitStore and CheckCallback, so their results land in shared state and a shared callback. The
 * constructor runs once and creates each check in a fixed order. The only conditional step is
 * ProbeCheck, which exists only when ScreenLockCheck.create returns a non-null value. getHandlers
 * then exposes the same instances as a list of Detector in a different order, for callers that
 * walk every check.
 */
package app.security;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class KeystoreComponents {
    public final RootChecker rootChecker;
    public final DebugEnvCheck debugEnvCheck;
    public final DeviceCheck deviceCheck;
    public final KeyHandler keyHandler;
    public final SignatureCheck signatureCheck;
    public final IntegrityCheck integrityCheck;
    public final SessionTracker sessionTracker;
    public final KeystoreVerifier keystoreVerifier;

    /**
     * Not final and starts as null, but the constructor always assigns it, so after construction
     * it is non-null unless outside code reassigns it.
     */
    public InstallerCheck installerCheck = null;
    public final HookCheck hookCheck;
    /**
     * Stays null when ScreenLockCheck.create returns null, because the constructor only replaces
     * it inside that branch.
     */
    public ProbeCheck probeCheck = null;
    public final DeveloperModeCheck developerModeCheck;
    public final VpnCheck vpnCheck;

    public KeystoreComponents(
            Context context,
            BitStore store,
            EventReporter reporter,
            ConfigSource configSource,
            InstallerSource installerSource,
            CheckCallback callback
    ) {
        // Created before the checks because ProbeCheck wraps it, and its null result decides
        // whether ProbeCheck exists at all.
        ScreenLockCheck screenLockCheck = ScreenLockCheck.create(context);

        rootChecker = new RootChecker(reporter, store, callback);
        debugEnvCheck = new DebugEnvCheck(reporter, store, callback);
        deviceCheck = new DeviceCheck(reporter, store, callback);
        keyHandler = new KeyHandler(reporter, store, callback);
        // getIntegrityConfig is called separately here and for IntegrityCheck. Both checks get the
        // config from configSource, and only SignatureCheck also gets the installerSource.
        signatureCheck = new SignatureCheck(reporter, store, callback,
                configSource.getIntegrityConfig(), installerSource);
        integrityCheck = new IntegrityCheck(reporter, store, callback, configSource.getIntegrityConfig());
        // SessionTracker gets the reporter and context but neither the store nor the callback, so
        // it does not write to the shared state the other checks use.
        sessionTracker = new SessionTracker(reporter, context);
        keystoreVerifier = new KeystoreVerifier(reporter, callback, context, configSource.getKeystoreConfig());
        installerCheck =
                new InstallerCheck(context, store, callback);
        // HookCheck, DeveloperModeCheck and VpnCheck take only the reporter and the callback, with
        // no store.
        hookCheck = new HookCheck(reporter, callback);

        if (screenLockCheck != null) {
            probeCheck =
                    new ProbeCheck(screenLockCheck, store, callback);
        }

        developerModeCheck = new DeveloperModeCheck(reporter, callback);
        vpnCheck = new VpnCheck(reporter, callback);
    }

    /**
     * The order here differs from the construction order above. The list may hold a null in place
     * of probeCheck, so callers must skip null entries. A new mutable ArrayList is
     * returned on each call.
     */
    public List<Detector> getHandlers() {
        // Each element is the same object held in the matching field, so state changed through the
        // list is seen through the fields too. Arrays.asList accepts the null probeCheck, and
        // copying it into an ArrayList lets callers resize the result.
        List<Detector> list = new ArrayList<>(Arrays.asList(
                signatureCheck,
                debugEnvCheck,
                integrityCheck,
                deviceCheck,
                rootChecker,
                keyHandler,
                hookCheck,
                installerCheck,
                probeCheck,
                keystoreVerifier,
                sessionTracker,
                developerModeCheck,
                vpnCheck
        ));

        return list;
    }
}
