/*
 * Converts between bytes and Base64 text with the platform codec, using NO_WRAP so the output has
 * no line breaks.
 */
package crypto;

import android.util.Base64;

public class Base64Codec {
    public byte[] decodeBase64(String encoded){
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    public byte[] decodeBase64Alt(String encoded){
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    public String encodeBase64(byte[] content){
        return new String(Base64.encode(content, Base64.NO_WRAP));
    }
}
