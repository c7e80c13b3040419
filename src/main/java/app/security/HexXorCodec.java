/*
 * Turns hex text into bytes and XORs them with a shared repeating key to produce strings.
 */
package app.security;

public class HexXorCodec {

    /**
     * Read on every call, so each result depends on the key in place when that call runs.
     */
    public static byte[] key = new byte[]{};

    public static String decodeText(String hex) {
        return HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(hex));
    }

    // XORs every byte with the repeating key.
    public static String xorWithKey(byte[] encodedText) {
        int i = 0;
        byte[] out = new byte[encodedText.length];
        while (i < encodedText.length) {
            // The index wraps, so with a three-byte key byte 4 uses key[1]; for example 0x4F XOR
            // 0x21 gives 0x6E.
            out[i] = (byte)(encodedText[i] ^ key[i % key.length]);
            ++i;
        }
        return new String(out);
    }

    // Turns each pair of hex digits into one byte.
    public static byte[] hexToBytes(String in) {
        // Input must have even length, since each step reads two characters; "4F" gives 4 shifted
        // left by 4, which is 64, plus 15, for 79.
        byte[] output = new byte[in.length() / 2];
        int i = 0;
        int j = 0;
        while (i < in.length()) {
            output[j] = (byte)(output[j] + (byte)(Character.digit(in.charAt(i), 16) << 4));
            output[j] = (byte)(output[j] + (byte)Character.digit(in.charAt(i + 1), 16));
            i += 2;
            ++j;
        }
        return output;
    }
}
