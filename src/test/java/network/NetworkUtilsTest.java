/*
 * Pins two string helpers. extractHost takes the host from a URL with a scheme, port and query,
 * returns a bare host unchanged and gives empty for a malformed scheme. joinParams writes each
 * entry as key#value followed by a comma.
 */
package network;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void hostIsTakenOnlyFromHttpUrls() {
        assertEquals("gslb.example.org", NetworkUtils.extractHost("https://gslb.example.org:8443/v1?x=1"));
        assertEquals("gslb.example.org", NetworkUtils.extractHost("gslb.example.org"));
        assertEquals("", NetworkUtils.extractHost("http//broken"));
    }

    @Test
    public void paramsJoinAsKeyHashValueComma() {
        // LinkedHashMap keeps insertion order, so the joined string is predictable, trailing comma
        // included; an empty map yields an empty string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tag", "athena");
        params.put("v", "2");
        assertEquals("tag#athena,v#2,", NetworkUtils.joinParams(params));
        assertEquals("", NetworkUtils.joinParams(new LinkedHashMap<>()));
    }
}
