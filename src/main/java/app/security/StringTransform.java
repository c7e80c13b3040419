/*
 * Single-method functional interface that maps one string to another and can be implemented with a
 * lambda.
 */
package app.security;

@FunctionalInterface
public interface StringTransform {
    String transform(String input);
}
