package org.greenrobot.eventbus;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The prayer screen subscribes with threadMode MAIN for location fixes posted by the locating
 * helper from its own thread; the eventbus aar must deliver them on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Screen {
        Location received;
        Thread thread;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(Location event) {
            received = event;
            thread = Thread.currentThread();
        }
    }

    @Test
    public void locationPostedFromWorkerReachesSubscriberOnMainThread() throws Exception {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        Location fix = new Location("network");
        // The post comes from a non-main thread; join makes sure it has finished before the check.
        Thread worker = new Thread(() -> EventBus.getDefault().post(fix));
        worker.start();
        worker.join();
        // MAIN delivery from another thread is queued on the main looper, so nothing arrives
        // before it idles.
        assertNull(screen.received);

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fix, screen.received);
        assertSame(Looper.getMainLooper().getThread(), screen.thread);
        // The default bus outlives the test.
        EventBus.getDefault().unregister(screen);
    }
}
