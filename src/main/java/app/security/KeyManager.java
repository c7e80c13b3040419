/*
 * Contract for a single keystore key: enrollment, deletion, rotation, retrieval and availability.
 * Each operation may throw CheckException.
 */
package app.security;

import java.security.Key;

public interface KeyManager {
     boolean isEnrolled() throws CheckException;

     void delete() throws CheckException;

     void rotateKey() throws CheckException;

     Key getKey() throws CheckException;

     boolean isKeyAvailable() throws CheckException;
}
