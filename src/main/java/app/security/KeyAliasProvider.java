/*
 * Declares a source for a key alias, an algorithm name and a transform string, each read through
 * its own getter.
 */
package app.security;

public interface KeyAliasProvider {
    String getAlias();

    String getAlgorithm();

    String getTransform();
}
