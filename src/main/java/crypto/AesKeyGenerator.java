/*
 * Produces a fresh random 128-bit AES key and renders its 16 bytes as a 32-character upper-case
 * hex string.
 */
package crypto;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKeyGenerator {

    /**
     * Generates a 128-bit AES key encoded in upper-case Hex format.
     */
    public static String generateKeyHex() throws Exception{
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        kg.init(128);
        SecretKey secretKey = kg.generateKey();
        byte[] keyBytes = secretKey.getEncoded();
        if (keyBytes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < keyBytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, e.g. -1 becomes 255 and gives
            // "ff"; single digits get a leading zero, so 10 becomes "0a", then "0A".
            String hexString = Integer.toHexString(keyBytes[i] & 0xFF);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            sb.append(hexString.toUpperCase());
        }
        return sb.toString();
    }
}
