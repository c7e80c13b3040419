package app.security;

import android.security.keystore.KeyProperties;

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
        // Accepted levels are unknown-secure, trusted environment and StrongBox. Any other value,
        // including software, reports not enrolled.
        int securityLevel = super.loadKeyInfo().getSecurityLevel();

        return securityLevel == KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE
                || securityLevel == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
                || securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX;
    }

    @Override
    public boolean isKeyAvailable() throws CheckException {
        // Availability is just key presence. It does not depend on the security level.
        return hasKey();
    }
}
