/*
 * Manages one key in the Android keystore under a fixed alias. The constructor accepts only a
 * KeyStore whose provider name equals PROVIDER_NAME. Subclasses supply the hooks that create the
 * entry and protection, turn an entry into a Key, test for the alias and initialise a cipher.
 * getKey checks that the key exists, loads it and validates it through initCipher. Failures are
 * wrapped in CheckException with a numeric code: -7778 for a missing key, -7773 for cipher setup,
 * -7779 for a permanently invalidated key, and -7772 for keystore errors.
 */
package app.security;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

public abstract class AbstractKeyStoreManager implements KeyManager {
    public static final String PROVIDER_NAME = HexXorCodec.decodeText("5234E218E97AA56821E0AD645F0F74");
    public final AbstractKeyStoreManager.AliasPair aliases;
    public final KeyStore keyStore;

    public AbstractKeyStoreManager(AbstractKeyStoreManager.AliasPair aliases, KeyStore keyStore) {
        this.aliases = aliases;
        // The check runs before the keyStore field is assigned, so a wrong provider leaves no
        // half-built object.
        if (!this.isAndroidKeyStore(keyStore)) {
            throw new IllegalArgumentException(HexXorCodec.decodeText("433BF519E377E1562AEA8B604012636E856CD271B731A0E9E63A28"));
        } else {
            this.keyStore = keyStore;
        }
    }

    public final boolean isAndroidKeyStore(KeyStore keyStore) {
        return PROVIDER_NAME.equals(keyStore.getProvider().getName());
    }

    /**
     * createEntry and createProtection receive the same Date from rotateKey, so both can be tied
     * to one creation time.
     */
    public abstract KeyStore.Entry createEntry(Date date);

    public abstract KeyStore.ProtectionParameter createProtection(Date date);

    public abstract Key entryToKey(KeyStore.Entry entry);

    public abstract boolean containsAlias() throws KeyStoreException;

    public abstract void initCipher(Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;

    public CheckException buildError(Exception cause) {
        return new CheckException(
                -7778,
                HexXorCodec.decodeText("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978773BF20BA675B34C29B99575490E6575926D"),
                cause
        );
    }

    public CheckException buildInitError(Exception cause) {
        return new CheckException(
                -7773,
                HexXorCodec.decodeText("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978783FFF4AEF7DA74C64FF8C7F5D5D7A7F997B8675A02D"),
                cause
        );
    }

    public CheckException buildInvalidatedError() {
        return new CheckException(-7779, null);
    }

    public final CheckException wrapError(String message, Exception cause) {
        return new CheckException(-7772, message, cause);
    }

    @Override
    public void delete() throws CheckException {
        try {
            this.removeEntry();
        } catch (KeyStoreException e) {
            throw this.wrapError(HexXorCodec.decodeText("5628F405F433AE4027EC8C625519316D88619E7FF23AB6F0E63E2435BE170A39673BA60CF47CAC032FFC87634412637F"), e);
        }
    }

    @Override
    public void rotateKey() throws CheckException {
        // A single timestamp is shared by entry and protection. storeEntry then replaces any
        // existing entry under the alias, because KeyStore.setEntry overwrites an existing alias.
        Date keyDate = new Date();
        KeyStore.Entry entry = this.createEntry(keyDate);
        KeyStore.ProtectionParameter protection = this.createProtection(keyDate);
        this.storeEntry(entry, protection);
    }

    @Override
    public boolean isKeyAvailable() throws CheckException {
        return this.hasKey();
    }

    @Override
    public Key getKey() throws CheckException {
        // The alias is checked before loading so that a missing key gives code -7778 instead of a
        // keystore exception. fetchEntry repeats the null check in case the entry vanishes between
        // the two calls.
        if (!this.hasKey()) {
            throw this.buildError(null);
        } else {
            KeyStore.Entry entry = this.loadEntry();
            Key key = this.entryToKey(entry);
            // Validation runs initCipher on the loaded key. A key that cannot initialise a cipher
            // is rejected here, so callers never receive it.
            this.validateKey(key);
            return key;
        }
    }

    public final boolean hasKey() throws CheckException {
        try {
            return this.containsAlias();
        } catch (KeyStoreException e) {
            throw this.wrapError(HexXorCodec.decodeText("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978773BF20BA675B34C29B99575490E6575926D"), e);
        }
    }

    public KeyStore.Entry loadEntry() throws CheckException {
        try {
            return this.fetchEntry();
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e) {
            throw this.wrapError(HexXorCodec.decodeText("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978773BF20BA675B34C29B99575490E6575926D"), e);
        }
    }

    public KeyStore.Entry fetchEntry() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CheckException {
        // No protection parameter is passed. A null entry is treated as a missing key, code -7778.
        KeyStore.Entry entry = this.keyStore.getEntry(this.aliases.getAlias(), null);
        if (entry == null) {
            throw this.buildError(null);
        } else {
            return entry;
        }
    }

    public final void validateKey(Key key) throws CheckException {
        try {
            this.initCipher(key);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw this.buildInitError(e);
        } catch (InvalidKeyException e) {
            // A key that only needs user authentication still counts as valid, so getKey returns
            // it and the caller must authenticate before using it.
            if (e instanceof UserNotAuthenticatedException) {
                return;
            }

            // A permanently invalidated key gets code -7779 with no message or cause, which lets
            // callers tell it apart and rotate the key.
            if (e instanceof KeyPermanentlyInvalidatedException) {
                throw this.buildInvalidatedError();
            }

            throw this.wrapError(HexXorCodec.decodeText("5628F405F433AE4027EC8C625519316D88619E7FF23EB2F1E02C2C2FB0590978773BF20BA675AE5129B99575490E6575926D"), e);
        }
    }

    public final void storeEntry(KeyStore.Entry entry, KeyStore.ProtectionParameter protectionParameter) throws CheckException {
        try {
            this.keyStore.setEntry(this.aliases.getAlias(), entry, protectionParameter);
        } catch (KeyStoreException e) {
            throw this.wrapError(HexXorCodec.decodeText("5628F405F433AE4027EC8C625519316D88619E7FF23BA7F2FB21233CF9530F2C727AF205A678A45A37ED916255"), e);
        }
    }

    public final void removeEntry() throws KeyStoreException {
        this.keyStore.deleteEntry(this.aliases.getAlias());
    }

    /**
     * Holds the keystore alias used by every entry lookup, store and delete, together with a label
     * that only getLabel returns.
     */
    public static class AliasPair {
        public final String alias;
        public final String label;

        public AliasPair(String alias, String label) {
            this.alias = alias;
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }

        public String getAlias() {
            return this.alias;
        }
    }
}
