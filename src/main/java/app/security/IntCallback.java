/*
 * Declares a callback that receives one int result through onResult.
 */
package app.security;

public interface IntCallback {
    void onResult(int value);
}
