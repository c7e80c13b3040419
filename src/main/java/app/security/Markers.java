/*
 * Holds the string constants the security code uses, each stored as a hex literal and turned into
 * a String once, when Markers is first initialized. Every field runs the hex through
 * HexXorCodec.hexToBytes and then xorWithKey, except PROVIDER_NAME, which goes through decodeText
 * instead. Fields initialize in textual order, and an exception from HexXorCodec during that pass
 * fails class initialization, so no constant in Markers can be read. The arrays are public static
 * final, which fixes the array references but not their elements.
 */
package app.security;

public final class Markers {
    /**
     * The only field decoded with decodeText rather than the hexToBytes and xorWithKey pair used
     * below.
     */
    public static final String PROVIDER_NAME =
            HexXorCodec.decodeText("602EE91AF676A5");

    public static final String KEY_ALIAS_PREFIX =
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("712FF513E47CB9"));

    public static final String KEY_STORE_TYPE =
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3FF209A960A44031EB976449527E6E816B9768A63BFDE7E038"));

    public static final String CIPHER_TRANSFORM =
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602FF60FF460B4"));

    public static final String SIGNATURE_ALGORITHM =
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602FF60FF466B24636"));

    /**
     * Built from the same hex input as the third entry of ALIAS_PARTS.
     */
    public static final String DEFAULT_ALIAS =
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E3BE103F578"));

    /**
     * A three-element array whose last entry repeats the input used for DEFAULT_ALIAS.
     */
    public static final String[] ALIAS_PARTS = new String[]{
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602FE205")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E3BE103F578"))
    };

    /**
     * Three entries, each decoded independently at class initialization.
     */
    public static final String[] ERROR_TYPES = new String[]{
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C3CFB977E1F0A79738360")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C26F0903F4715787988")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6432EF09EE"))
    };

    /**
     * Six entries, decoded in array order along with the other fields.
     */
    public static final String[] ERROR_MESSAGES = new String[]{
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C25E98E3F6308617F927D817FA066B2EDE2")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C21ED9D3F5913786ECE6CDD23EB1BA6EDEC3A1E0E9D560B357C34")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3EE31CA970AE4E6AF2916543157871847D866EB366A0E8F92D3F2EAA521C76773BE307E97DEE")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C3CFB977E1F19707F8D679C69A7")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C31EA8C3F47183C74856D9637A027BCE9A63B3876BB560D33662A")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C3CFB977E1F1064"))
    };

    /**
     * Sixteen entries. Several inputs begin with the same hex run as shorter entries in the list.
     */
    public static final String[] STATUS_CODES = new String[]{
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3EE71EE73CAD4C27F8923F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3EE71EE73CAD4C27F8923F52147F35")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3EE71EE73CAD4C27F8923F481F7874CF")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29E403E83C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29F345E47AAF0C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29F345F566A54C6B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C26F0903F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C26F0903F1E18696ECF")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C26F0903F561C78769369947FFD")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C37FDD16852147F35")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C31EA8C3F47183C74856D9637A027BCE9A6")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C3CFB977E1F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C39E709EE76EE")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3EE71EE73C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3EE31CA9")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C"))
    };

    /**
     * Twelve entries. The last is built from a single byte of input, the shortest input in this
     * class.
     */
    public static final String[] PATH_PREFIXES = new String[]{
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3EE71EE7")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C26F090")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C37FB977E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19F276AC0C3CFB977E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C2CE304E27CB30C26F090")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29E403E8")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3FF209")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C29FF19")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C2AF405E5")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C3EE31C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3C"))
    };

    /**
     * The largest table in this class. Every entry is decoded at class initialization whether or
     * not it is ever read.
     */
    public static final String[] LOG_MESSAGES = new String[]{
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("762FA809EE72A84D22F08C751E0E646A857A816F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("402FF60FF466B24636B79F605B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5833E80DE941AE4C30B79F605B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5833E80DF47CAE576AF88E7B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6735F10FEA61AE4C30B79F605B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44ED7AAF442BF88E601E0F7E7594")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44ED7AAF4436F691641E167874877D817FA0")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E176AE4B2BEDD0645F0A747692679D6E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F47CAE5734F58B631E16787487")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F57AA5426AF79B675B147F7D92679D6EBB26A0E9E824213EAB520F2B6A")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44EE76B94229F69C3E5812666E8F7A9D75A6")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E276B74A27FC8C7F5F093F7189669569B324BFF9EC3E2438BC190A3D6533E50FF47CAE572FF09077")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F570AF0D36F69164511375688F7F9B6EBA27A6E9F92B")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F169A44636F691646F49232DD939C12BFC29A3F6")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44FC7BA85231E9953E42127E6ECE6F9E75B029BF")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E77FA4532CE39F795E53776881659368BD27A7")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F57CA75720E1D0625F12657F84609B7EB7")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E276B74220EF9F7E53183F688F678679BE27B2F6")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E276B74220EF9F7E53183F688F678679BE27B2F6F9243828")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FA818E971B70D25F79A625F14753498789D69B72CFDF4E73B393AB55B0B2A")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F572B4512DF2D063451F626E9269867F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44FC72A24B37E9917E5753657F8D788075BD3CA1F8E4273B3EB355")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E77EB14B2BEB9F631E15787E85658B68BD27A7")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E77EB14B2BEB9F631E15787E85658B68BD27A7FCED2E3F3EBC")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E07CB34E3DF1933E5814757F92679D6E823AB6F0E03D20")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E07CB34E3DF1933E5814757F92679D6E")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E87CB24B31FF91651E1C7F7E92679B7EFC3BA6")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E87CB24B31FF91651E1C7F7E92679B7EFC3BA6B3EC24242FBC")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44ED7CB4502CF095744509657BCE7B876AB73AA6EEEC3A")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F27BA85120E99F6244043F6995789768A73BB6EF")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44FF76AD4F2BEE9B631E0E64")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F27CB1492BF1906745537C7B87618171")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44ED7CB4502CF095744509657BCE7A9D77BF29BDFCEE2D3F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44ED7CB4502CF095744509657BCE7A9D77BF29BDFCEE2D3F75B55E0D3D7D29E3")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E27AAC4C2AEF977455123F76956B9963A229A7FEE12D3F")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E57BA44F34EC8D3E5C1C72719978936EB120")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F472AC4736F697741E1C616A917D9368B326A7F4E72D")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E77DA5512BF09A3E46187F7E89669534B021BFF1E0262A7590592F286318EF06EA7AAF4417FC8C66591E7434A347BB54")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E57BA44F34EC8D3E5C0872719978936EB120B6EF")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F472AC4736F697741E1C616A917D9368B326A7F4E72D3D29B6")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E77DA5512BF09A3E4308617F927D817FA0")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A35A80DEF67A95626B78866524F212CD0269F7BB521A0F6")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A35A80DEF67A95626B78866524F212CD0269F7BB521A0F6A724242FBC")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7C28E144EB76AE5427F88A3E5519696A8F7B977EFC25B2F3E82F2829")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7C28E144EA60B14C37FC9A3E5D1C7F7B876D80")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6735F644E572AF5A2DFCD074421870778C699C7EFC25B2F3E82F2829")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E3FA81DE37AB24B31B79B6840")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E77DA5512BF09A3E46187F7E896694")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7E35E344F57BA85931F28B3E42187573926D916EA13CBCEFE82F28")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44F260AF446AF197745510687B90789E73A13C")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7034A80DE376AA5725F7993E400F786C816B8B69A229B0F8")),
            HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7035EB44E07CB91127F69A751E107C77"))
    };

    /**
     * A shared zero-length array. With no elements there is nothing in it to change, so handing it
     * out needs no copy.
     */
    public static final String[] NO_STRINGS = new String[0];
}
