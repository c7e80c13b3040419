/*
 * Keeps a per-install random identifier in the key-value storage inherited from HashedRuleCheck,
 * and saves or loads a byte payload there as Base64 text.
 */
package app.security;

import android.content.Context;
import android.util.Base64;

import java.util.UUID;

public final class DeviceIdStore extends HashedRuleCheck {

    public static final String ID_KEY = HexXorCodec.decodeText("");
    public static final String FALLBACK_ID_KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public final AssetDigest fallbackStore;
    public final String installId;

    public DeviceIdStore(Context context) {
        super(context);
        // The UUID is created and stored only on the first construction, and later instances read
        // back that same value.
        if (!this.hasKey(HexXorCodec.decodeText(""))) {
            this.installId = UUID.randomUUID().toString();
            this.putString(HexXorCodec.decodeText(""), this.installId);
        } else {
            this.installId = this.getString(HexXorCodec.decodeText(""));
        }
        this.fallbackStore = new AssetDigest(context);
    }

    public String getFallbackId() {
        return this.fallbackStore.getAssetPath();
    }

    public void storeBytes(byte[] payload) {
        // NO_WRAP keeps the Base64 text on one line, and loadBytes decodes it with the same flag.
        this.putString(HexXorCodec.decodeText(""), Base64.encodeToString(payload, Base64.NO_WRAP));
    }

    public byte[] loadBytes() {
        if (!this.hasKey(HexXorCodec.decodeText(""))) {
            // With nothing stored, a two-byte array of zeros comes back instead of null.
            return new byte[2];
        }
        return Base64.decode(this.getString(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))), Base64.NO_WRAP);
    }
}
