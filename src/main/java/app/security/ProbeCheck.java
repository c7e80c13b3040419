/*
 * Key-based probe gated on the screen lock. runCheck reads the key from KeyManager and treats a
 * CheckException with code -7779 as a positive result, then deletes and rotates the key and passes
 * the outcome to enable. check only records the lock state through runDefault.
 */
package app.security;

import android.content.Context;

public final class ProbeCheck extends AbstractCheckStep {
  public final ScreenLockCheck keyChecker;

  public ProbeCheck(ScreenLockCheck keyChecker, BitStore settings, CheckCallback sdk) {
    super(settings, sdk);
    this.keyChecker = keyChecker;
  }

  @Override
  public boolean isDetected() {
    return false;
  }

  @Override
  public void check(Context context) {
    this.runDefault();
  }

  public void runCheck(KeyManager keyManager) {
    // Without a screen lock, the step reports false and the key is never touched.
    if (!this.keyChecker.isScreenLocked()) {
      enable(false);
    } else {
      boolean keyDeletionSuccessful = false;
      try {
        // Other CheckExceptions from attemptDetection or handleOutcome are ignored. enable
        // receives whatever keyDeletionSuccessful held, so a later failure inside handleOutcome
        // still reports true.
        keyDeletionSuccessful = this.attemptDetection(keyManager);
        if (keyDeletionSuccessful) {
          this.handleOutcome(keyManager);
        }
      } catch (CheckException ignored) {
      }

      enable(keyDeletionSuccessful);
    }
  }

  /**
   * Returns true only for code -7779 and false when getKey succeeds; any other code is rethrown.
   */
  public final boolean attemptDetection(KeyManager keyManager) throws CheckException {
    try {
      keyManager.getKey();
      return false;
    } catch (CheckException e) {
      if (e.getCode() == -7779) {
        return true;
      } else {
        throw e;
      }
    }
  }

  public void runDefault() {
    disable(this.keyChecker.isScreenLocked());
  }

  public final void handleOutcome(KeyManager keyManager) throws CheckException {
      if (keyManager.isKeyAvailable()) {
        keyManager.delete();
      }
    finalizeCheck(keyManager);
  }

  /**
   * Creates a new key only when none remains, for example after handleOutcome deleted it; errors
   * are ignored.
   */
  public void finalizeCheck(KeyManager keyManager) {
    try {
      if (!keyManager.isKeyAvailable()) {
        keyManager.rotateKey();
      }
    } catch (CheckException ignored) {
    }
  }
}
