/*
 * A static bridge that null-checks one argument, then forwards five strings to Natives.
 */
package app.security;

import com.aheaditec.talsec_security.security.Natives;

import kotlin.jvm.internal.Intrinsics;

public final class NativeCalls {
    public static final NativeCalls instance = new NativeCalls();

    public static final byte[] callNative(String str, String str2, String str3, String str4, String str5) {
        // Only the first argument is checked, and a null throws before the native call. The other
        // four are passed on unchanged, nulls included.
        Intrinsics.checkNotNullParameter(str, HexXorCodec.decodeText("773BF20B"));
        return Natives.a.c(str, str2, str3, str4, str5);
    }
}
