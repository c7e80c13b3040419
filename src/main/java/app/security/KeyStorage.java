/*
 * Persists a token string and a public key through a HashedRuleCheck store and reads them back.
 * The key is stored as Base64 without line wrapping, so getPublicKey must decode with the same
 * flag that savePublicKey used.
 */
package app.security;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class KeyStorage {
  public static final String KEY_TOKEN =
      HexXorCodec.decodeText("7133E80EEF7DA67C25F79A625F147545896C");
  public static final String KEY_PUBLIC = HexXorCodec
      .xorWithKey(HexXorCodec.hexToBytes("7133E80EEF7DA67C34EC9C7C591E4E718571"));

  public final HashedRuleCheck store;

  public KeyStorage(Context context) {
    this.store = new HashedRuleCheck(context);
  }

  public void saveToken(String token) {
    this.store.putString(HexXorCodec.decodeText("7133E80EEF7DA67C25F79A625F147545896C"), token);
  }

  public void savePublicKey(PublicKey publicKey) {
    // For standard public keys, getEncoded returns X.509 bytes, which match the X509EncodedKeySpec
    // used when reading the key back.
    String encoded = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
    this.store.putString(HexXorCodec.decodeText("7133E80EEF7DA67C34EC9C7C591E4E718571"), encoded);
  }

  public boolean hasToken() {
    return this.store.hasKey(HexXorCodec.decodeText("7133E80EEF7DA67C25F79A625F147545896C"));
  }

  /**
   * Returns null when no token was saved, so absence is not confused with a stored value.
   */
  public String getToken() {
    return this.store.hasKey(HexXorCodec.decodeText("7133E80EEF7DA67C25F79A625F147545896C"))
        ? this.store.getString(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7133E80EEF7DA67C25F79A625F147545896C")))
        : null;
  }

  public PublicKey getPublicKey() {
    if (!this.store.hasKey(HexXorCodec.decodeText("7133E80EEF7DA67C34EC9C7C591E4E718571"))) {
      return null;
    }
    String encoded = this.store.getString(HexXorCodec
        .xorWithKey(HexXorCodec.hexToBytes("7133E80EEF7DA67C34EC9C7C591E4E718571")));
    byte[] decoded = Base64.decode(encoded, Base64.NO_WRAP);
    try {
      KeyFactory keyFactory =
          KeyFactory.getInstance(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4109C7")));
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
      return keyFactory.generatePublic(keySpec);
    } catch (Exception e) {
      return null;
    }
  }
}
