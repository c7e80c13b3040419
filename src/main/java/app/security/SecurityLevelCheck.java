package app.security;

import java.security.KeyStore;

/**
 * Key store check that inspects the security level of the stored key.
 */
public class SecurityLevelCheck extends KeyStoreCheck {

    public SecurityLevelCheck(SecretKeyHandler.SecretKeyParams params, KeyStore keyStore) {
        super(params, keyStore);
    }

    /**
     * Returns true if the key's security level is one of the accepted levels.
     */
    @Override
    public boolean isEnrolled() throws CheckException {
        // Accepted levels are -1, 1 and 2. Any other value, including 0, reports not enrolled.
        int securityLevel = super.loadKeyInfo().getSecurityLevel();

        return securityLevel == -1
                || securityLevel == 1
                || securityLevel == 2;
    }

    @Override
    public boolean isKeyAvailable() throws CheckException {
        // Availability is just key presence. It does not depend on the security level.
        return hasKey();
    }
}
