package app.security;

import com.aheaditec.talsec_security.security.Natives;

/**
 * Static wrapper around the Talsec native methods.
 */
public final class NativeBridge {

    /**
     * Every method is static, so this instance holds no state.
     */
    public static final NativeBridge INSTANCE = new NativeBridge();

    /**
     * Passes the given strings to the native layer.
     *
     * @param args Strings handed to the native layer.
     * @return Result of the native call.
     */
    public static final boolean verifyArgs(String[] args) {
        // The array is handed to the native layer unchanged, and its result is returned as is.
        return Natives.a.b(args);
    }

    /**
     * Retrieves an array of strings from the native library.
     *
     * @return Array of strings originating from the native layer.
     */
    public static final String[] getNativeStrings() {
        return Natives.a.i();
    }

    /**
     * Queries a boolean status from the native layer.
     *
     * @return The value reported by the native layer.
     */
    public static final boolean isNativeActive() {
        return Natives.a.j();
    }
}
