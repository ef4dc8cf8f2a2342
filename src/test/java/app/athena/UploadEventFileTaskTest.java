/*
 * Checks what UploadEventFileTask does with an event file. A file holding two lines is written
 * under the app's event directory and posted to a loopback server; it must be deleted after a
 * successful post and kept after a failed one. Each test writes its own file and calls run()
 * directly, so no waiting is needed.
 */
package app.athena;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import app.config2.ChannelProvider;
import app.config2.UploadClient;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UploadEventFileTaskTest {

    private static final byte[] EVENTS = "e1\ne2\n".getBytes(StandardCharsets.UTF_8);

    private LoopbackServer server;
    private File file;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), ChannelProvider.EVENT_DIR);
        // The app's files directory may not yet contain the event directory in a fresh Robolectric
        // application.
        dir.mkdirs();
        // The current-time suffix keeps file names apart between tests.
        file = new File(dir, "f_1234-1upload" + System.currentTimeMillis());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(EVENTS);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postedFileIsDeletedAfterSuccess() {
        // run() executes on the test thread, so the assertions can follow at once.
        new UploadEventFileTask(1L, file, new UploadClient(server.url("/events"))).run();

        assertFalse(file.exists());
        assertEquals(1, server.getPostedEvents().size());
        // The posted body must be the file's bytes, unchanged.
        assertArrayEquals(EVENTS, server.getPostedEvents().get(0));
    }

    @Test
    public void fileIsKeptAfterFailedUpload() {
        // The /missing path makes the upload fail. The file stays and the server counts no posted
        // events.
        new UploadEventFileTask(1L, file, new UploadClient(server.url("/missing"))).run();

        assertTrue(file.exists());
        assertTrue(server.getPostedEvents().isEmpty());
    }
}
