/*
 * Encrypts and decrypts with one AES key in CBC mode with PKCS5 padding, using two ciphers keyed
 * once in the constructor with the IV from ChannelProvider.IV. Each public method runs a single
 * doFinal and returns null instead of throwing, logging the stack trace, so callers must check for
 * null.
 */
package app.athena;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.config2.ChannelProvider;

public class AesCipher {

    private Cipher encryptCipher;

    private Cipher decryptCipher;

    /**
     * A failure at any step is only logged; later calls that reach a cipher left unusable then
     * return null.
     */
    public AesCipher(byte[] key) {
        try {
            SecretKeySpec sks = new SecretKeySpec(key, "AES");
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, sks, new IvParameterSpec(ChannelProvider.IV));

            SecretKeySpec sks1 = new SecretKeySpec(key, "AES");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, sks1, new IvParameterSpec(ChannelProvider.IV));
        } catch (Exception e) {
            AthenaUtil.logger.error(Log.getStackTraceString(e));
        }
    }

    public byte[] encryptString(String str) {
        byte[] s = null;
        if (encryptCipher != null) {
            try {
                // The string is taken as UTF-8 bytes; padding rounds the output up to the next
                // multiple of 16, so 5 bytes give 16 and 16 bytes give 32.
                s = encryptCipher.doFinal(str.getBytes("UTF-8"));
            } catch (Exception e) {
                AthenaUtil.logger.error(Log.getStackTraceString(e));
            }
        }
        return s;
    }

    public byte[] decrypt(byte[] data) {
        byte[] s = null;
        if (decryptCipher != null) {
            try {
                s = decryptCipher.doFinal(data);
            } catch (Exception e) {
                AthenaUtil.logger.error(Log.getStackTraceString(e));
            }
        }
        return s;
    }

    public byte[] encrypt(byte[] data) {
        byte[] s = null;
        if (encryptCipher != null) {
            try {
                s = encryptCipher.doFinal(data);
            } catch (Exception e) {
                AthenaUtil.logger.error(Log.getStackTraceString(e));
            }
        }
        return s;
    }
}
