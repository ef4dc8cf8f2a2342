/*
 * Robolectric tests for EventStore, using a freshly reset database and the channel event folder
 * under the app's files directory. The first test saves two events, reads them back as one batch,
 * removes them and expects nothing left. The second test turns pending f_ files into upload tasks,
 * then checks that cleanup deletes only the listed app's file.
 */
package app.athena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import app.config2.ChannelProvider;
import app.context.ApplicationContextProvider;
import app.tracing.EventBatch;
import app.tracing.EventRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    private EventStore store;
    private File eventDir;

    @Before
    public void setUp() {
        ApplicationContextProvider.init(RuntimeEnvironment.getApplication());
        store = new EventStore();
        // Resetting first lets the assertions count exactly the events saved in this test.
        store.resetDatabase();
        eventDir = new File(ApplicationContextProvider.getContext().getFilesDir(), ChannelProvider.EVENT_DIR);
        eventDir.mkdirs();
    }

    @Test
    public void savedEventsComeBackInABatchUntilTheirAppIsRemoved() {
        store.saveEvent(new EventRecord(1, 12345678L, "open", "{\"a\":1}"));
        store.saveEvent(new EventRecord(0, 12345678L, "close", "{\"a\":2}"));

        // Both records share tid 12345678 and come back together in saving order, with the batch
        // marked final.
        EventBatch batch = store.queryEventBatch(0, 0, null, 1, 10);
        assertEquals(12345678L, batch.tid);
        assertEquals(2, batch.events.size());
        assertEquals("{\"a\":1}", batch.events.get(0).message);
        assertTrue(batch.isFinal);

        // After removeEvents(1234) succeeds, the same query finds nothing and returns null.
        assertTrue(store.removeEvents(1234));
        assertNull(store.queryEventBatch(0, 0, null, 1, 10));
    }

    @Test
    public void pendingEventFilesBecomeUploadTasksAndCleanupDeletesListedApps() throws Exception {
        // Each file name carries a number after the f_ prefix, 1234 or 5678, and the cleanup below
        // lists only 1234.
        File pending = new File(eventDir, "f_1234-1");
        File other = new File(eventDir, "f_5678-1");
        assertTrue(pending.createNewFile() && other.createNewFile());

        List<PrioritizedTask> tasks = new ArrayList<>();
        store.loadPendingUploads(60000, tasks::add);
        assertEquals(2, tasks.size());
        // Loading moves each pending file, so its original name no longer exists afterwards.
        assertFalse(pending.exists());

        store.cleanupEvents(Collections.singletonList(1234L), true, null);
        File[] left = eventDir.listFiles();
        assertEquals(1, left.length);
        // Only the 5678 file survives cleanup, still carrying the upload suffix that loading gave
        // it.
        assertTrue(left[0].getName().startsWith("f_5678-1upload"));
    }
}
