/*
 * Compares a plain string with a hex string decoded through HexXorCodec.
 */
package app.security;

public final class StringMatcher {
    public static boolean matches(String str, String str2) {
        // The first argument is the encoded one and the second the plain one; a null second
        // argument throws a NullPointerException.
        return str2.equals(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(str)));
    }
}
