package app.security;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Checks whether the device is secured by a lock screen.
 */
public class ScreenLockCheck {

    /**
     * Never null once constructed; `create` returns null instead of building an instance without a
     * manager.
     */
    @NonNull
    public final KeyguardManager keyguardManager;

    public ScreenLockCheck(@NonNull KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
    }

    /**
     * Factory method to create an instance if KeyguardManager is available.
     *
     * @param context Android context
     * @return ScreenLockCheck instance, or null if unavailable
     */
    public static ScreenLockCheck create(@NonNull Context context) {
        KeyguardManager manager = context.getSystemService(KeyguardManager.class);
        // Callers must handle a null result when the platform provides no `KeyguardManager`.
        return manager != null ? new ScreenLockCheck(manager) : null;
    }

    /**
     * Reports whether a secure lock is set up (PIN, pattern or password), not whether the screen
     * is currently locked.
     */
    public boolean isScreenLocked() {
            return isDeviceSecure();
    }

    public final boolean isDeviceSecure() {
        return keyguardManager.isDeviceSecure();
    }
}
