/*
 * Wraps the parent preference store so that writes go under a Base64 digest of the key, while
 * reads try the hashed key first and then fall back to the plain key. The constructor passes
 * decoded constants to the parent. It then deletes an old file under the app data directory and
 * removes one hashed entry, and it does both on every construction. The static hashValue is what
 * putString, getString and the constructor share. They rely on it returning the same string for
 * the same input, and it returns the input unchanged when the digest can't be computed.
 */
package app.security;

import android.content.Context;
import android.util.Base64;

import app.text.CharsetHolder;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * {@code HashedRuleCheck} is a specialized implementation of {@link ObfuscatedPrefsStore}
 * that transparently hashes keys (Base64-encoded message digest, or the plain key if hashing fails).
 *
 * Keys stored in SharedPreferences are therefore not human-readable.
 */
public class HashedRuleCheck extends ObfuscatedPrefsStore {

    /**
     * Decoded once at class load and handed to the parent constructor as its second argument.
     */
    public static final String SECRET_KEY_NAME = HexXorCodec.decodeText("5212370B42501D587FF83BB2B06355751A65CA095DA56A27EF0D7EB7B690BA911B9D92E8085788C056338704");
    public static final String FILE_SUFFIX = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("473BEA19E3709E7014"));
    /**
     * Passed to the parent constructor as its third argument; each entry is decoded from four hex
     * bytes, in the order written.
     */
    public static final String[] HASHED_SIGNATURES = {
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5035EB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7015EB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015EB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035CB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5035CB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7015CB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015CB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015CB5B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5035EB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7015EB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015EB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035CB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5035CB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7015CB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015CB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015CB58")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5035EB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7015EB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015EB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035CB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5035CB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7015CB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015CB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015CB59")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB5E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5035EB5E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7015EB5E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015EB5E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035CB5E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5035CB5E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7015CB5E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015CB5E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5015CB5E"))
    };

    public HashedRuleCheck(Context context) {
        super(context, SECRET_KEY_NAME, HASHED_SIGNATURES);
        // Runs only after super returns, so the inherited storageDir used in the file path is
        // already set up.
        deleteStaleFile(context);
        // The name is hashed before removal because putString stores every key in hashed form, so
        // removing the plain name would miss an entry written through this class.
        removeKey(hashValue(HexXorCodec.decodeText("5B3BF502E3779E4E2DFE8C71441875")));
    }

    /**
     * Hashes the input key with a message digest and Base64 encoding.
     * If hashing fails, returns the original plaintext.
     */
    public static String hashValue(String input) {
        // Any failure, including an unavailable algorithm or a null input throwing on getBytes, is
        // caught and the plain input is returned, so keys stay usable but unhashed.
        try {
            MessageDigest digest = MessageDigest.getInstance(HexXorCodec.decodeText("4012C747B426F7"));
            // Encodes with the shared charset before digesting, so the same text always gives the
            // same bytes and therefore the same stored key.
            byte[] hashedBytes = digest.digest(input.getBytes(CharsetHolder.charset));
            // NO_WRAP keeps the Base64 on one line with no trailing newline, so later lookups
            // compute a string that matches exactly.
            return Base64.encodeToString(hashedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return input;
        }
    }

    @Override
    public void putString(String key, String value) {
        // Only the key is hashed; the value goes to the parent as given.
        super.putString(hashValue(key), value);
    }

    @Override
    public boolean hasKey(String key) {
        // Goes through getString, so a key counts as present if a non-null value is found under
        // either its hashed or its plain form.
        return getString(key) != null;
    }

    @Override
    public String getString(String key) {
        // Hashed form is checked first and the plain key is the fallback, so entries kept under
        // the plain key still resolve.
        if (prefs.contains(hashValue(key))) {
            return super.getString(hashValue(key));
        } else {
            return super.getString(key);
        }
    }

    public final void deleteStaleFile(Context context) {
        // Any failure while building the path or deleting is caught below, so the constructor
        // still completes.
        try {
            // The path is the parent of the files directory plus the inherited storageDir and two
            // decoded pieces, so it points inside the app's data directory rather than under
            // files.
            File legacyFile = new File(
                    context.getFilesDir().getParent() + storageDir + HexXorCodec.decodeText("473BEA19E3709E7014") + HexXorCodec.decodeText("3D22EB06")
            );
            // Deletes only when the file is present, so a missing file is not treated as an error.
            if (legacyFile.exists()) {
                Files.delete(legacyFile.toPath());
            }
        } catch (Exception e) {
            new CheckException(-7774, HexXorCodec.decodeText("5622E50FF667A84C2AB99A6542147F7DC0679E7EF238A1F8EF2D3F3EB7540B2B3328E307E965A04F6A"), e);
        }
    }
}
