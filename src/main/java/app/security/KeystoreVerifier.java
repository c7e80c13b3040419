/*
 * Runs two checks. It compares a token from KeyAliasProvider with the one saved earlier, and it
 * tests that a key pair generated with KeyGenParameterSpec still matches the public key saved in
 * KeyStorage. startCheck times buildResult and passes the CheckResult to applyChanges in the
 * parent. The first run saves the token and creates the pair, and later runs compare against them,
 * adding a labelled report pair for each mismatch.
 */
package app.security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.UUID;

import javax.crypto.Cipher;

public class KeystoreVerifier extends PreferenceSetter {
  public static final String keyAlias = HexXorCodec.decodeText("473BEA19E370834A2AFD977E57");
  public static final String keyStoreType = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5234E218E97AA56821E0AD645F0F74"));
  public static final String cipherTransformation =
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4109C745C350830C14D2BD43012D707E84619C7D"));

  public final KeyStorage storage;

  public final KeyAliasProvider tokenSource;

  public KeystoreVerifier(
      EventReporter reporter, CheckCallback sdk, Context context,
      KeyAliasProvider tokenSource) {
    super(reporter, sdk);
    this.storage = new KeyStorage(context);
    this.tokenSource = tokenSource;
  }

  /**
   * Each CheckResult argument is the negation of its source value. For example, verifyToken
   * returning true with KeyState(false, false) gives CheckResult(false, true, true).
   */
  private CheckResult buildResult(Context context) {
    boolean tokenFailed = !this.verifyToken();
    KeystoreVerifier.KeyState state = this.evaluateKeyState(context);
    boolean rebuildFailed = !state.rebuilt;
    boolean tamperFailed = !state.tampered;

    return new CheckResult(tokenFailed, rebuildFailed, tamperFailed);
  }

  /**
   * Returns true only when a token was saved earlier and differs from the current one, and that
   * case also records the saved and current tokens in a report pair. A null current token, a
   * match, or a first run (which saves the token) all return false.
   */
  public final boolean verifyToken() {
    String token = this.tokenSource.getAlias();
    if (token == null) {
      return false;
    } else if (this.storage.hasToken()) {
      String savedToken = this.storage.getToken();
      if (!token.equals(savedToken)) {
        addPair(HexXorCodec.decodeText("7733E22BE877B34C2DFDB77473157074876D"),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5C36E250A6")) + savedToken + HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3F7AE80FF129E1")) + token);
        return true;
      }
    } else {
      this.storage.saveToken(token);
    }

    return false;
  }

  @Override
  public boolean isDetected() {
    return false;
  }

  @Override
  public void check(Context context) {
    this.startCheck(context);
  }

  /**
   * Returns null when the alias is missing, holds another kind of entry, or the lookup throws.
   */
  public final KeyStore.PrivateKeyEntry loadPrivateKeyEntry(KeyStore keyStore) {
    try {
      KeyStore.Entry entry = keyStore.getEntry(HexXorCodec.decodeText("473BEA19E370834A2AFD977E57"), null);
      if (entry instanceof KeyStore.PrivateKeyEntry) {
        return (KeyStore.PrivateKeyEntry) entry;
      }
    } catch (Exception e) {
      return null;
    }

    return null;
  }

  /**
   * Any existing entry under the alias is deleted first, so the new pair replaces it. The public
   * key is saved only if the alias exists after generation, which keeps KeyStorage in step with
   * the key store. Every exception is swallowed, so the caller gets no signal that generation
   * failed.
   */
  public final void createKeyPair(KeyStore keyStore, Context context) {
    try {
      if (keyStore.containsAlias(HexXorCodec.decodeText("473BEA19E370834A2AFD977E57"))) {
        keyStore.deleteEntry(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("473BEA19E370834A2AFD977E57")));
      }

      KeyPairGenerator keyPairGenerator =
          KeyPairGenerator.getInstance(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4109C7")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5234E218E97AA56821E0AD645F0F74")));
      KeyGenParameterSpec spec =
          new KeyGenParameterSpec.Builder(
              HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("473BEA19E370834A2AFD977E57")),
              KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
          .setKeySize(2048)
          .setEncryptionPaddings(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4311C539B743A04720F09077")))
          .setUserAuthenticationRequired(false)
              .build();
      keyPairGenerator.initialize(spec);
      KeyPair keyPair = keyPairGenerator.generateKeyPair();
      PublicKey publicKey = keyPair.getPublic();
      if (keyStore.containsAlias(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("473BEA19E370834A2AFD977E57")))) {
        this.storage.savePublicKey(publicKey);
      }
    } catch (Exception e) {}
  }

  /**
   * Tests possession by encryption rather than signing: the challenge is encrypted with the saved
   * public key and decrypted with the key store's private key, and the round trip must reproduce
   * it exactly. Any exception returns false.
   */
  public final boolean verifySignature(PublicKey publicKey, KeyStore.PrivateKeyEntry entry, String challenge) {
    try {
      Cipher encryptCipher = Cipher.getInstance(HexXorCodec.decodeText("4109C745C350830C14D2BD43012D707E84619C7D"));
      encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
      byte[] encrypted = encryptCipher.doFinal(challenge.getBytes(StandardCharsets.UTF_8));
      Cipher decryptCipher = Cipher.getInstance(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4109C745C350830C14D2BD43012D707E84619C7D")));
      decryptCipher.init(Cipher.DECRYPT_MODE, entry.getPrivateKey());
      byte[] decrypted = decryptCipher.doFinal(encrypted);
      String result = new String(decrypted, StandardCharsets.UTF_8);
      return challenge.equals(result);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * No saved public key, or a saved key with no loadable private entry, creates a fresh pair and
   * gives KeyState(false, false). A saved key whose alias is gone records a pair, recreates the
   * key and gives (true, false). A failed round trip records a pair and gives (false, true). A
   * good round trip, or any exception, gives (false, false).
   */
  public final KeystoreVerifier.KeyState evaluateKeyState(Context context) {
    try {
      KeyStore keyStore = KeyStore.getInstance(HexXorCodec.decodeText("5234E218E97AA56821E0AD645F0F74"));
      keyStore.load(null);
      PublicKey publicKey = this.storage.getPublicKey();
      if (publicKey != null) {
        if (!keyStore.containsAlias(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("473BEA19E370834A2AFD977E57")))) {
          addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7733E221E36A92572BEB9B53581C7F7D85")),
              HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7236EF0BF533AF4C30B9987F451375")));
          this.createKeyPair(keyStore, context);
          return new KeystoreVerifier.KeyState(true, false);
        }

        KeyStore.PrivateKeyEntry entry = this.loadPrivateKeyEntry(keyStore);
        if (entry != null) {
          // A new random challenge is used on every run.
          String challenge = UUID.randomUUID().toString();
          if (!this.verifySignature(publicKey, entry, challenge)) {
            addPair(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7733E221E36A92572BEB9B53581C7F7D85")),
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("783FFF1AE77AB30329F08D7D51097272")));
            return new KeystoreVerifier.KeyState(false, true);
          }

          return new KeystoreVerifier.KeyState(false, false);
        }
      }

      // Reached when no public key is saved or the private entry cannot be loaded; the new pair
      // replaces both the store entry and the saved public key.
      this.createKeyPair(keyStore, context);
      return new KeystoreVerifier.KeyState(false, false);
    } catch (Exception e) {
      return new KeystoreVerifier.KeyState(false, false);
    }
  }

  public void startCheck(Context context) {
    super.applyChanges(timeAction(() -> buildResult(context)));
  }

  /**
   * rebuilt marks that the key entry was missing and was recreated; tampered marks a failed
   * encrypt/decrypt round trip.
   */
  public static class KeyState {
    public final boolean rebuilt;
    public final boolean tampered;

    public KeyState(boolean rebuilt, boolean tampered) {
      this.rebuilt = rebuilt;
      this.tampered = tampered;
    }
  }
}
