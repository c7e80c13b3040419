/*
 * Holds string constants, string lists and a table of rule entries, all produced by HexXorCodec
 * when the class is initialized. Since all decoding runs in static initializers, the codec key
 * must already be set when this class is first touched. Any exception during decoding makes the
 * class fail to initialize, and the values are never recomputed afterwards.
 */
package app.security;

public final class SecurityConstants {

    /**
     * CONST_A goes through decodeText, while the rest call xorWithKey on hexToBytes directly; both
     * paths run the same two steps, so the results are built the same way.
     */
    public static final String CONST_A = HexXorCodec.decodeText("");
    /**
     * Each of CONST_B to CONST_K is decoded once here, so later changes to the codec key do not
     * reach them.
     */
    public static final String CONST_B = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_C = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_D = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_E = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_F = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_G = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_H = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_I = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_J = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
    public static final String CONST_K = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));

    /**
     * Ten entries, each decoded separately and in order during class initialization.
     */
    public static final String[] CONST_LIST_L = new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))};
    /**
     * Five entries.
     */
    public static final String[] CONST_LIST_M = new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))};
    /**
     * Eight entries.
     */
    public static final String[] CONST_LIST_N = new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))};
    /**
     * Nine entries.
     */
    public static final String[] CONST_LIST_O = new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))};
    /**
     * Seven entries.
     */
    public static final String[] CONST_LIST_P = new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))};
    /**
     * Seven entries, the same count as CONST_LIST_P, but each is decoded separately.
     */
    public static final String[] CONST_LIST_Q = new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))};
    /**
     * Four entries.
     */
    public static final String[] CONST_LIST_R = new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))};

    /**
     * Eighteen entries, each pairing one decoded string with an array of decoded strings or with
     * null. The first six carry one value each, and the next seven carry three, two, four, three,
     * one, four and five values. The last five carry null instead of an array, so any code that
     * reads an entry's values must allow for null.
     */
    public static final NamedValues[] DETECTION_RULES = new NamedValues[]{
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))}),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), null),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), null),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), null),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), null),
        new NamedValues(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), null)
    };

    /**
     * Two entries, decoded during class initialization like the rest.
     */
    public static final String[] CONST_LIST_T = new String[]{HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""))};
}
