/*
 * Checks that the background-thread facade hands out one Handler shared by every instance, bound
 * to a looper other than the main one, and that work posted to it runs on that looper's thread.
 */
package com.transsion.hubsdk.api.internal.os;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TranBackgroundThreadTest {

    @Test
    public void handlerOfEveryInstanceRunsWorkOnOneSharedBackgroundLooper() throws Exception {
        Handler handler = new TranBackgroundThread().getHandler();
        assertSame(handler, new TranBackgroundThread().getHandler());
        assertNotSame(Looper.getMainLooper(), handler.getLooper());

        AtomicReference<Thread> ranOn = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The latch is counted down on the worker thread; the await below blocks the test thread
        // until then, for at most five seconds.
        handler.post(() -> {
            ranOn.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Comparing with the looper's own thread shows the runnable ran there and not on the test
        // thread.
        assertSame(handler.getLooper().getThread(), ranOn.get());

        // the timer screens' pattern: postDelayed, then hasCallbacks / removeCallbacks
        Runnable refresh = () -> { };
        // The 50 ms delay keeps the runnable queued, so hasCallbacks sees it until removeCallbacks
        // drops it.
        handler.postDelayed(refresh, 50);
        assertTrue(handler.hasCallbacks(refresh));
        handler.removeCallbacks(refresh);
        assertFalse(handler.hasCallbacks(refresh));
    }
}
