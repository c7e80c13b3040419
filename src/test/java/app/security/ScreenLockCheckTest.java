/*
 * Checks that ScreenLockCheck reports whether the keyguard has a secure lock set up, and that the
 * answer follows changes made after the check was created.
 */
package app.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockCheckTest {

    @Test
    public void followsWhetherASecureLockIsSetUp() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenLockCheck check = ScreenLockCheck.create(context);

        // The same check object is asked after each flip of the shadow flag, so it has to query
        // the KeyguardManager on every call rather than keep the answer from create.
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertTrue(check.isScreenLocked());
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(false);
        assertFalse(check.isScreenLocked());
    }
}
