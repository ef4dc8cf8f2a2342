/*
 * Wraps AES/CBC/PKCS5Padding ciphers built once from a caller-supplied key and a fixed
 * initialization vector, and encrypts UTF-8 strings with them. If setting up the encryption cipher
 * throws, the error is only logged and encrypt later returns null instead of cipher text.
 */
package crypto;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.AppLogger;

public class AesCipher {
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    /**
     * The key length picks the AES variant (16, 24 or 32 bytes); any other length makes init
     * throw, which is caught and logged.
     */
    public AesCipher(byte[] key) {
        String iv = "abcdefghijk1mnop"; // 16 bytes
        try {
            SecretKey encryptKey = new SecretKeySpec(key, "AES");
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, encryptKey, new IvParameterSpec(iv.getBytes()));

            SecretKey decryptKey = new SecretKeySpec(key, "AES");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, decryptKey, new IvParameterSpec(iv.getBytes()));
        } catch (Exception e) {
            AppLogger.INSTANCE.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Encrypts the UTF-8 bytes of the content.
     *
     * @return the cipher text, or null when the cipher is unavailable or fails
     */
    public byte[] encrypt(String content) {
        if (encryptCipher != null) {
            try {
                // doFinal resets the cipher to its state after init, so the same instance can be
                // reused for each call.
                byte[] cleartext = content.getBytes("UTF-8");
                byte[] ciphertext = encryptCipher.doFinal(cleartext);
                return ciphertext;
            } catch (Exception e) {
                AppLogger.INSTANCE.error(Log.getStackTraceString(e));
            }
        }
        return null;
    }

}
