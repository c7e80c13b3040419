/*
 * IntCallback that ignores each result it is given.
 */
package app.security;

public class NoopListener implements IntCallback {
    @Override
    public void onResult(int result) {
        // intentionally empty
    }
}
