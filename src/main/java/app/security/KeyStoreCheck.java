/*
 * Decides whether the key store holds an entry under the configured alias whose exact class
 * matches the base class's expected entry class, and turns lookup failures into KeyStoreException.
 */
package app.security;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

public class KeyStoreCheck extends SecretKeyHandler {
  public final KeyStore keyStore2;
  public final AbstractKeyStoreManager.AliasPair alias;

  public KeyStoreCheck(SecretKeyParams params, KeyStore keyStore) {
    super(params, keyStore);
    alias = params;
    keyStore2 = keyStore;
  }

  @Override
  public boolean containsAlias() throws KeyStoreException {
    // A null alias or store makes the check throw rather than return false.
    if (alias == null || keyStore2 == null) {
      throw new KeyStoreException(HexXorCodec.decodeText("583FFF19F27CB34664F68C305B18683A9069807BBF3BF3F4FA68232EB55B40"));
    }
    if (!keyStore2.containsAlias(alias.getAlias())) {
      return false;
    }
    try {
      // The runtime classes must match exactly, so a subclass of the expected type fails; a null
      // entry goes to the NullPointerException branch.
      return keyStore2.getEntry(alias.getAlias(), null).getClass() == getEntryClass();
    } catch (NoSuchAlgorithmException | UnrecoverableEntryException e) {
      throw new KeyStoreException(HexXorCodec.decodeText("5628F405F433AE4027EC8C625519316D88619E7FF22BBBF8EA232435BE17073E3331E313F567AE5121B99D7F5E0970738E7BD27FBC3CA1E4A7"));
    } catch (NullPointerException e) {
      throw new KeyStoreException(HexXorCodec.decodeText("5A34F20FF47DA04F64F08D63451831738E288672B768B8F8F03B3934AB524E3A7A34E20FF433A54630FC9D6455193F"), e);
    }
  }
}
