/*
 * Contract for a check that inspects a Context, then reports whether it detected anything.
 */
package app.security;

import android.content.Context;

public interface Detector {
    void check(Context context);

    boolean isDetected();
}
