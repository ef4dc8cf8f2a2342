/*
 * Checks that a generated key is 32 uppercase hex digits, that is 128 bits, and that Base64Codec
 * encodes without line breaks, decodes back to the same bytes and matches a fixed four-byte
 * vector.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Test;

public class AesKeyGeneratorTest {

    @Test
    public void keyIsUpperCaseHexOf128BitsAndBase64RoundTrips() throws Exception {
        String key = AesKeyGenerator.generateKeyHex();
        assertTrue(key, key.matches("[0-9A-F]{32}"));

        // BigInteger.toByteArray can drop leading zero bytes or add a sign byte, so this array
        // need not be 16 bytes long; it only feeds the codec round trip.
        byte[] bytes = new BigInteger(key, 16).toByteArray();
        Base64Codec codec = new Base64Codec();
        String encoded = codec.encodeBase64(bytes);
        assertTrue(encoded, !encoded.contains("\n"));
        assertArrayEquals(bytes, codec.decodeBase64(encoded));
        assertEquals("AAEC/w==", codec.encodeBase64(new byte[] {0, 1, 2, (byte) 0xff}));
    }
}
