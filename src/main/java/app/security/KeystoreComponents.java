package app.security;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds each check once from shared dependencies and exposes them as a list of Detector.
 */
public final class KeystoreComponents {
    public final RootChecker keyGenHandler;
    public final DebugEnvCheck signingHandler;
    public final DeviceCheck encryptionHandler;
    public final KeyHandler decryptionHandler;
    public final SignatureCheck keyPairHandler;
    public final IntegrityCheck cipherHandler;
    public final SessionTracker storageHandler;
    public final KeystoreVerifier sessionHandler;

    /**
     * This starts as null but the constructor always assigns it.
     */
    public InstallerCheck fingerprintHandler = null;
    public final HookCheck aliasHandler;
    /**
     * This stays null when ScreenLockCheck.create returns null.
     */
    public ProbeCheck optionalKeyHandler = null;
    public final DeveloperModeCheck deletionHandler;
    public final VpnCheck listHandler;

    public KeystoreComponents(
            Context ctx,
            BitStore valueStore,
            EventReporter detector,
            ConfigSource settingsProvider,
            InstallerSource installationSourceProvider,
            CheckCallback prefs
    ) {
        // The result may be null. ProbeCheck is only built when it is not.
        ScreenLockCheck securityKeysProvider = ScreenLockCheck.create(ctx);

        keyGenHandler = new RootChecker(detector, valueStore, prefs);
        signingHandler = new DebugEnvCheck(detector, valueStore, prefs);
        encryptionHandler = new DeviceCheck(detector, valueStore, prefs);
        decryptionHandler = new KeyHandler(detector, valueStore, prefs);
        // The integrity config is fetched separately for SignatureCheck and IntegrityCheck. Each
        // gets whatever getIntegrityConfig returns on that call.
        keyPairHandler = new SignatureCheck(detector, valueStore, prefs,
                settingsProvider.getIntegrityConfig(), installationSourceProvider);
        cipherHandler = new IntegrityCheck(detector, valueStore, prefs, settingsProvider.getIntegrityConfig());
        storageHandler = new SessionTracker(detector, ctx);
        sessionHandler = new KeystoreVerifier(detector, prefs, ctx, settingsProvider.getKeystoreConfig());
        fingerprintHandler =
                new InstallerCheck(ctx, valueStore, prefs);
        aliasHandler = new HookCheck(detector, prefs);

        if (securityKeysProvider != null) {
            optionalKeyHandler =
                    new ProbeCheck(securityKeysProvider, valueStore, prefs);
        }

        deletionHandler = new DeveloperModeCheck(detector, prefs);
        listHandler = new VpnCheck(detector, prefs);
    }

    /**
     * The order here differs from the construction order above. The list may hold a null in place
     * of optionalKeyHandler, so callers must skip null entries. A new mutable ArrayList is
     * returned on each call.
     */
    public List<Detector> getHandlers() {
        List<Detector> list = new ArrayList<>(Arrays.asList(
                keyPairHandler,
                signingHandler,
                cipherHandler,
                encryptionHandler,
                keyGenHandler,
                decryptionHandler,
                aliasHandler,
                fingerprintHandler,
                optionalKeyHandler,
                sessionHandler,
                storageHandler,
                deletionHandler,
                listHandler
        ));

        return list;
    }
}
