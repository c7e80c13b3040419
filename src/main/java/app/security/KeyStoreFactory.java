package app.security;

import android.os.Build;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * KeyStoreFactory
 *
 * <p>This class is responsible for creating a {@link KeyManager} instance
 * backed by the Android Keystore.
 *
 * <p>On Android 12 (API 31) and above, a {@link SecurityLevelCheck} is used.
 * For earlier versions, a {@link KeyStoreCheck} is used.
 *
 * <p>Key parameters are encapsulated in a
 * {@link SecretKeyHandler.SecretKeyParams} instance.
 *
 * <p><b>Note:</b> If the KeyStore cannot be loaded, {@link CheckException} is thrown.
 */
public class KeyStoreFactory {
    public static final String KEY_ALIAS = HexXorCodec.decodeText("206BE50FB121A71222AC982107187579D838C023EA79EAF8B92E2C39E000566B7039B65AB12BF91A26A1CC72014B292BD131CB2BE370B6FBBD2E7F6EEC025A6B");
    public static final String CIPHER_ALGORITHM = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("521FD5"));

    /**
     * Creates a {@link KeyManager} using the platform's native KeyStore.
     *
     * @return Initialized {@link KeyManager}
     * @throws CheckException if the KeyStore is not available
     */
    public static KeyManager create() throws CheckException {
        // Loading happens before the version branch so both paths share one loaded store, and a
        // load failure throws before any manager is built.
        KeyStore keyStore = loadKeyStore();

        // API 31 (Android 12) and above get `SecurityLevelCheck`; lower levels get
        // `KeyStoreCheck`; both use the same parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The same encoded alias as `KEY_ALIAS`, decoded again here rather than read from the
            // constant.
            return createModern(HexXorCodec.decodeText("206BE50FB121A71222AC982107187579D838C023EA79EAF8B92E2C39E000566B7039B65AB12BF91A26A1CC72014B292BD131CB2BE370B6FBBD2E7F6EEC025A6B"), keyStore);
        } else {
            return createLegacy(HexXorCodec.decodeText("206BE50FB121A71222AC982107187579D838C023EA79EAF8B92E2C39E000566B7039B65AB12BF91A26A1CC72014B292BD131CB2BE370B6FBBD2E7F6EEC025A6B"), keyStore);
        }
    }

    /**
     * Builds common key generation parameters.
     */
    public static SecretKeyHandler.SecretKeyParams buildParameters(String alias) {
        // Both paths share these values, so changing one here changes keys made by every Android
        // version.
        return new SecretKeyHandler.SecretKeyParams(
                alias,
                16,
                HexXorCodec.decodeText("521FD5"),
                KeyProperties.PURPOSE_ENCRYPT,
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5018C5")),
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5D35D60BE277A84D23"))
        );
    }


    /**
     * Loads the default Android KeyStore.
     *
     * @return A loaded {@link KeyStore}
     * @throws CheckException if the KeyStore can't be retrieved
     */
    public static KeyStore loadKeyStore() throws CheckException {
        try {
            KeyStore keyStore = KeyStore.getInstance(HexXorCodec.decodeText("5234E218E97AA56821E0AD645F0F74"));
            // The platform keystore takes no input stream, so it is loaded with null.
            keyStore.load(null);
            return keyStore;
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
            // All four load failures become one `CheckException`, so callers catch a single type.
            throw new CheckException(-7772, HexXorCodec.decodeText("5628F405F433B64B2DF59B305C12707E8966953A930380"), e);
        }
    }

    /**
     * Creates a {@link KeyManager} for older Android versions (API < 31).
     *
     * @param alias    Key alias
     * @param keyStore Loaded KeyStore instance
     * @return Legacy {@link KeyManager}
     */
    public static KeyManager createLegacy(String alias, KeyStore keyStore) {
        SecretKeyHandler.SecretKeyParams params = buildParameters(alias);

        return new KeyStoreCheck(params, keyStore);
    }

    /**
     * Creates a {@link KeyManager} for Android 12 (API 31) and above.
     *
     * @param alias    Key alias
     * @param keyStore Loaded KeyStore instance
     * @return Modern {@link KeyManager} (Android 12+)
     */
    public static KeyManager createModern(String alias, KeyStore keyStore) {
        SecretKeyHandler.SecretKeyParams params = buildParameters(alias);

        return new SecurityLevelCheck(params, keyStore);
    }



}
