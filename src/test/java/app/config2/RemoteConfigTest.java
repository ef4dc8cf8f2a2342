/*
 * Tests RemoteConfig's request throttling using times relative to the current clock, and
 * ConfigStore's JSON parsing and round trip.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void requestsAreCappedWithinAPeriodAndRefusedBeforeIt() {
        RemoteConfig config = new RemoteConfig();
        config.setRefreshInterval(60000);
        long now = System.currentTimeMillis();

        // The period began 1 s ago with a 60 s interval, so it is still running. With 2 requests
        // counted, a cap of 3 allows another request and a cap of 2 refuses it.
        config.resetRequestTimes(now - 1000);
        config.setRequestTimes(2);
        assertTrue(config.isRequestAllowed(3));
        assertFalse(config.isRequestAllowed(2));

        // A next poll time 30 s in the future refuses a request even though it is under the cap.
        config.setNextPollTime(now + 30000);
        assertFalse(config.isRequestAllowed(3));

        // With the poll time two minutes past, even a cap of 0 allows the request, and the count
        // is reset to 0 as a new period begins.
        config.setNextPollTime(now - 120000);
        assertTrue(config.isRequestAllowed(0));
        assertEquals(0, config.getRequestTimes());
    }

    @Test
    public void storeKeepsTidUrlsAndRejectsTextWithoutGlobalConfig() throws Exception {
        ConfigStore store = ConfigStore.fromJSON("{\"global_config\":{\"pd\":1,\"th\":2,\"once\":true,"
                + "\"version\":1,\"npt\":-1,\"rt\":0,\"dd\":false,\"url\":\"u\",\"tidUrls\":{\"5\":\"t\"}}}");
        assertEquals("t", store.getUrl(5));
        assertEquals("u", store.getUrl(6));
        // tidUrls survive a toJSON and fromJSON round trip. Tids without their own entry fall back
        // to url, as tid 6 shows above.
        assertEquals("t", ConfigStore.fromJSON(store.toJSON()).getUrl(5));

        // Text without global_config gives null instead of a store.
        assertNull(ConfigStore.fromJSON(new JSONObject().put("other", 1).toString()));
    }
}
