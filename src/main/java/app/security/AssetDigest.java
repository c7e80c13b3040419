package app.security;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AssetDigest {

    // --- Configuration ---
    // Obfuscated asset filename
    public static final String ASSET_NAME = HexXorCodec.decodeText("673BEA19E370");
    // Obfuscated internal storage filename
    public static final String FILE_NAME = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6739E4"));
    // The expected Base64 digest of the copied asset
    public static final String EXPECTED_DIGEST = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("762CDE3EC851B4152ECEBC755B0C7249813AB4779D2096F8C3380F1ABD50173E6336F05DCB20EE7B12EE8D2D"));

    /**
     * The absolute path of the verified copy, or null on any failure.
     */
    public final String assetPath;

    /**
     * Copies the asset to internal storage and verifies its digest.
     */
    public AssetDigest(Context context) {
        // Every exception from extraction is absorbed, so construction never throws.
        String path;
        try {
            path = extractAsset(context);
        } catch (Exception e) {
            path = null;
        }
        this.assetPath = path;
    }

    /**
     * @return The absolute path of the verified copy, or null if copying or verification failed.
     */
    public String getAssetPath() {
        return assetPath;
    }

    public final String extractAsset(Context context) {
        File outputFile = new File(context.getFilesDir(), HexXorCodec.decodeText("6739E4"));

        // Remove an existing copy before writing a new one
        if (outputFile.exists() && !outputFile.delete()) {
            return null;
        }

        try (InputStream inputStream = context.getAssets().open(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("673BEA19E370")));
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {

            // Copy the asset and compute its digest in one pass
            byte[] digest = computeDigest(inputStream, outputStream);
            String base64Digest = Base64.encodeToString(digest, Base64.NO_WRAP);

            // Only a copy whose digest matches the expected value is accepted
            String targetIdentity = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("762CDE3EC851B4152ECEBC755B0C7249813AB4779D2096F8C3380F1ABD50173E6336F05DCB20EE7B12EE8D2D"));

            // On a digest mismatch the written file stays on disk, but null is returned.
            if (targetIdentity.equals(base64Digest)) {
                outputStream.flush();
                return outputFile.getAbsolutePath();
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    public final byte[] computeDigest(InputStream inputStream, OutputStream outputStream) throws IOException, NoSuchAlgorithmException {
        // The algorithm name is decoded at runtime. NoSuchAlgorithmException reaches
        // extractAsset's catch and yields null.
        MessageDigest messageDigest = MessageDigest.getInstance(HexXorCodec.decodeText("4012C747B426F7"));

        byte[] buffer = new byte[8192];
        int bytesRead;

        // read returns -1 at end of stream. With a non-empty buffer it never returns 0, so the
        // loop ends only at the end.
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, bytesRead);
            // Each chunk is written and hashed together, so the digest covers exactly the bytes
            // copied.
            messageDigest.update(buffer, 0, bytesRead);
        }

        return messageDigest.digest();
    }
}
