/*
 * Registers ScreenEventMonitor with a listener that records each callback. It sends
 * close-system-dialogs broadcasts with three reasons plus screen toggles, then checks which reach
 * the listener and that nothing arrives after unregister.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenEventMonitorTest {

    @Test
    public void forwardsHomeRecentAppsAndScreenToggles() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        ScreenEventMonitor monitor = new ScreenEventMonitor(app);
        monitor.setListener(new ScreenEventMonitor.Listener() {
            @Override public void onHomePressed() { calls.add("home"); }
            @Override public void onRecentAppsPressed() { calls.add("recent"); }
            @Override public void onScreenOff() { calls.add("off"); }
            @Override public void onScreenOn() { calls.add("on"); }
        });
        monitor.register();

        // Only homekey and recentapps are expected to produce callbacks; voiceinteraction produces
        // none.
        for (String reason : new String[]{"homekey", "recentapps", "voiceinteraction"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Broadcasts are delivered on the main looper, so calls fills only when the looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();
        monitor.unregister();
        // Sent after unregister, so this screen-off must not add a second "off".
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("home", "recent", "off", "on"), calls);
    }
}
