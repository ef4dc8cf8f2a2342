/*
 * Hashes a string's UTF-8 bytes with SHA-256 and writes the 32-byte digest as 64 lowercase hex
 * characters, two per byte.
 */
package toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash of a string (SHA-256, lowercase hex).
 */
public class HashUtils {

    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a", and a negative byte such as
                // -1 prints as "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
