/*
 * Robolectric tests for AdvertisingIdClient.fetchAdInfo. One test installs a store package and
 * registers a fake ad-id service for the bind intent. It then runs the fetch on a background
 * thread while pumping the main looper. The other test expects a call on the main thread to be
 * refused with IllegalStateException.
 */
package advertising;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdClientTest {

    @Test
    public void fetchesTheIdFromTheBoundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        // A bindService call with exactly this intent connects to the given component and receives
        // the fake binder, which reports id "ad-id-1".
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "AdIdService"),
                new AdIdServiceBinder("ad-id-1", false));

        // The fetch runs off the main thread because fetchAdInfo refuses the main thread, as the
        // second test shows. Checked exceptions are rethrown unchecked so that supplyAsync accepts
        // the lambda.
        CompletableFuture<AdvertisingIdClient.AdInfo> info =
                CompletableFuture.supplyAsync(() -> {
                    try {
                        return AdvertisingIdClient.fetchAdInfo(app);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        // Robolectric runs main-looper work, such as delivering the service connection, only when
        // the looper is idled. The loop therefore idles it every 20 ms for up to 10 seconds until
        // the future completes.
        while (!info.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("ad-id-1", info.get(1, TimeUnit.SECONDS).advertisingId);
    }

    @Test(expected = IllegalStateException.class)
    public void refusesTheMainThread() throws Exception {
        // Robolectric's test thread is its main thread, so calling directly here makes the call on
        // the main thread.
        AdvertisingIdClient.fetchAdInfo(RuntimeEnvironment.getApplication());
    }
}
