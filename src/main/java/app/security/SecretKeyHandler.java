/*
 * Manages symmetric keys in an Android KeyStore for the abstract key-store manager it extends.
 * createEntry makes the key from random bytes and createProtection sets how it may be used.
 * initCipher runs a test encryption init on a key. isEnrolled calls loadKeyInfo, which fetches the
 * stored key, reads its KeyInfo through a SecretKeyFactory and checks purposes, size and algorithm
 * against params. Only then does it answer whether the key sits in secure hardware. Any mismatch
 * or provider error surfaces as a CheckException rather than a false result.
 */
package app.security;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProtection;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

// Manager for secret keys
public abstract class SecretKeyHandler
        extends AbstractKeyStoreManager {

    /**
     * Kept with its own type, alongside the copy given to super, so the key size, purposes, modes
     * and paddings can be read here.
     */
    public final SecretKeyParams params;

    public SecretKeyHandler(
            SecretKeyParams params,
            KeyStore keyStore
    ) {
        super(params, keyStore);
        this.params = params;
    }

    public Class<? extends KeyStore.Entry> getEntryClass() {
        return KeyStore.SecretKeyEntry.class;
    }

    @Override
    public boolean isEnrolled() throws CheckException {
        // Returns a value only after loadKeyInfo has validated the key. A missing, mismatched or
        // unreadable key throws instead of returning false.
        return loadKeyInfo().isInsideSecureHardware();
    }

    @Override
    public Key entryToKey(KeyStore.Entry entry) {
        // Relies on the entry being the SecretKeyEntry type that getEntryClass names. Any other
        // entry type fails this cast with a ClassCastException.
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }

    /**
     * The key material is params.getKeySize() random bytes. For example, 32 gives a 256-bit key.
     * The algorithm name comes from getLabel.
     */
    @Override
    public KeyStore.Entry createEntry(Date start) {
        // The constructor of SecretKeyParams rejects sizes of zero or below, so this array always
        // holds at least one byte.
        byte[] secretBytes = new byte[params.getKeySize()];
        new SecureRandom().nextBytes(secretBytes);
        SecretKey secretKey = new SecretKeySpec(secretBytes, params.getLabel());
        return new KeyStore.SecretKeyEntry(secretKey);
    }

    @Override
    public KeyStore.ProtectionParameter createProtection(Date start) {
        // Purposes, block modes and paddings come from params. validateKeyInfo later requires the
        // stored purposes to equal params.getPurposes exactly.
        return new KeyProtection.Builder(params.getPurposes())
                .setBlockModes(params.getBlockModes())
                .setEncryptionPaddings(params.getEncryptionPaddings())
                .setUserAuthenticationRequired(false)
                .setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE)
                .build();
    }

    @Override
    public void initCipher(Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The cipher is initialized for encryption and then dropped, so its only effect is to
        // throw when this key cannot be used with the decoded transformation.
        Cipher cipher = Cipher.getInstance(HexXorCodec.decodeText("521FD545C551820C0AF6AE715419787487"));
        cipher.init(Cipher.ENCRYPT_MODE, key);
    }

    public final KeyInfo getKeyInfo(SecretKey key)
            throws CheckException {
        try {
            // Asks for a factory matching the key's own algorithm, from a provider whose name is
            // decoded on every call.
            SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(),
                    HexXorCodec.decodeText("5234E218E97AA56821E0AD645F0F74"));

            return (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
        } catch (InvalidKeySpecException e) {
            // A key that cannot produce a KeyInfo spec goes through buildError. The other failures
            // go through buildInitError, so callers can tell the two apart.
            throw super.buildError(e);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | ProviderException e) {
            // ProviderException is unchecked, but catching it here keeps provider faults on the
            // same CheckException path.
            throw super.buildInitError(e);
        }
    }

    public final void validateKeyInfo(
            Key key,
            KeyInfo info
    ) throws CheckException {
        int purposes = info.getPurposes();
        int keyBits = info.getKeySize();
        // KeyInfo reports bits while params store bytes, so the bits are divided by 8. For
        // example, 256 bits gives 32, which matches a keySize of 32, and 128 bits gives 16, which
        // does not.
        int keyBytes = keyBits / 8;
        String algorithm = key.getAlgorithm();

        // All three fields must match exactly. A key with any extra or missing purpose bit fails,
        // as does one whose algorithm name differs from getLabel.
        if (purposes != params.getPurposes() ||
                keyBytes != params.getKeySize() ||
                !(params.getLabel().equals(algorithm))) {
            // Thrown with a fixed code and no cause, so the mismatch carries no underlying
            // exception.
            throw new CheckException(-7779, null);
        }
    }

    /**
     * The order matters: the KeyInfo needs the key, and validation runs before the info is
     * returned, so callers never receive info for a mismatched key. The cast assumes getKey
     * returned a SecretKey.
     */
    public KeyInfo loadKeyInfo() throws CheckException {
        Key key = getKey();
        KeyInfo info = getKeyInfo((SecretKey) key);
        validateKeyInfo(key, info);
        return info;
    }

    /**
     * Adds size, purposes, block modes and paddings to the alias and algorithm held by AliasPair.
     * keySize is in bytes, as createEntry and validateKeyInfo both treat it.
     */
    public static class SecretKeyParams extends AliasPair {
        public final int keySize;
        public final int purposes;
        public final String blockModes;
        public final String encryptionPaddings;

        public SecretKeyParams(String alias, int keySize, String algorithm, int purposes, String blockModes, String encryptionPaddings) {
            super(alias, algorithm);
            // Rejects zero and negative sizes, since either would leave createEntry without a
            // usable byte array.
            if (keySize <= 0)
                throw new IllegalArgumentException(HexXorCodec.decodeText("7F3FE80DF27BE15325EB9F7D101064699428907FF22FA1F8E83C2829F94306397D7AB6"));

            this.keySize = keySize;
            this.purposes = purposes;
            // The block modes and paddings are each one string, passed as is to
            // KeyProtection.Builder with no null check here.
            this.blockModes = blockModes;
            this.encryptionPaddings = encryptionPaddings;
        }

        public int getKeySize() {
            return keySize;
        }

        public int getPurposes() {
            return purposes;
        }

        public String getBlockModes() {
            return blockModes;
        }

        public String getEncryptionPaddings() {
            return encryptionPaddings;
        }
    }
}
