/*
 * Preferences wrapper whose file name, main key and key list are built from hex strings by
 * HexXorCodec when the class initializes. The constructor passes the file name and key list to the
 * superclass. readValue returns the string stored under KEY when it is present, and null
 * otherwise.
 */
package app.security;

import android.content.Context;

public class AppSettings extends ObfuscatedPrefsStore {
    /**
     * Built with decodeText, unlike KEY and each entry of KEYS, which go through hexToBytes and
     * then xorWithKey.
     */
    public static final String PREFS_FILE = HexXorCodec.decodeText("473BEA19E3709E663CED9B625E1C7D");
    public static final String KEY = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7622F20FF47DA04F1BF09A"));
    /**
     * Passed whole as the third argument of the superclass constructor. Every entry is built the
     * same way as KEY.
     */
    public static final String[] KEYS = new String[] {
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD25F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F2AF25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F2AF25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F0AF25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AF25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F2AD25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F2AD25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F0AD25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD25C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F2AF25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F2AF25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F0AF25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AF25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F2AD25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F2AD25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F0AD25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD25D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F2AF252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F2AF252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F0AF252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AF252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F2AD252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F2AD252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F0AD252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD252")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F2AF253")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F2AF253")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F0AF253")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AF253")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F2AD253")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F2AD253")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7F0AD253")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD253")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5F0AD253"))
    };

    public AppSettings(Context context) {
        super(context, PREFS_FILE, KEYS);
    }

    /**
     * The decodeText call runs on every invocation, whereas KEY is computed once. When hasKey
     * reports false, the method returns null without calling getString.
     */
    public String readValue() {
        // presence is checked with the text-decoded key, the value read with the byte-decoded one
        return hasKey(HexXorCodec.decodeText("7622F20FF47DA04F1BF09A")) ? getString(KEY) : null;
    }
}
