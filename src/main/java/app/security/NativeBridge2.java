/*
 * Three static wrappers reject null arguments and then return whatever the matching Natives.a
 * method gives for the context and path array: a string paired with a certificate, or a plain
 * string.
 */
package app.security;

import android.content.Context;
import android.util.Pair;

import com.aheaditec.talsec_security.security.Natives;

import java.security.cert.X509Certificate;

import kotlin.jvm.internal.Intrinsics;

public final class NativeBridge2 {

    public static final NativeBridge2 INSTANCE = new NativeBridge2();

    public static final Pair<String, X509Certificate> getSignatureCertificate(Context context, String[] paths) {
        // checkNotNullParameter throws before any native work when an argument is null, and uses
        // the decoded text as the parameter name in its message.
        Intrinsics.checkNotNullParameter(context, HexXorCodec.decodeText(""));
        Intrinsics.checkNotNullParameter(paths, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")));
        return Natives.a.a(context, paths);
    }

    public static final String getSignatureHash(Context context, String[] paths) {
        Intrinsics.checkNotNullParameter(context, HexXorCodec.decodeText(""));
        Intrinsics.checkNotNullParameter(paths, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")));
        return Natives.a.d(context, paths);
    }

    public static final String getSignatureDigest(Context context, String[] paths) {
        Intrinsics.checkNotNullParameter(context, HexXorCodec.decodeText(""));
        Intrinsics.checkNotNullParameter(paths, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")));
        return Natives.a.e(context, paths);
    }
}
