/*
 * Unlike kobjects' class, this has no encode method.
 */
package org.kobjects.base64;

/**
 * Stand-in for kobjects' Base64 (no registry serves it): decode hands on to the platform's Base64.
 */
public class Base64 {
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
