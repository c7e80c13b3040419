/*
 * Exposes three static boolean queries, each returning the result of a different Natives.a method
 * unchanged.
 */
package app.security;

import com.aheaditec.talsec_security.security.Natives;

public final class NativeChecks {

    public static final NativeChecks INSTANCE = new NativeChecks();

    public static final boolean isTampered() {
        return Natives.a.h();
    }

    public static final boolean isDebuggerAttached() {
        return Natives.a.k();
    }

    public static final boolean isEmulator() {
        return Natives.a.l();
    }
}
