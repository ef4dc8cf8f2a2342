/*
 * Runs TaskManager's config and time requests against a local loopback HTTP server whose addresses
 * are written into AthenaPrefs before the manager is fetched. Each test starts a request and then
 * polls with waitFor, which drains the main looper between checks, until the manager's state shows
 * the result. The order in setUp matters: the context provider first, then the forgotten
 * singletons, then prefs and the manager, so that both are built for this test's application.
 * Other test classes reuse newPipeline and waitFor.
 */
package app.athena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.transsion.deskclock.StartApp;

import app.context.ApplicationContextProvider;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    private LoopbackServer server;
    private AthenaPrefs prefs;
    private TaskManager manager;

    @Before
    public void setUp() throws Exception {
        // Must come before newPipeline and the getInstance calls, because prefs are fetched
        // through ApplicationContextProvider.getContext().
        ApplicationContextProvider.init(RuntimeEnvironment.getApplication());
        newPipeline();
        server = new LoopbackServer();
        prefs = AthenaPrefs.getInstance(ApplicationContextProvider.getContext());
        // The URLs are read when a request is made, not when the manager is built. The retry test
        // relies on this by switching config_url between calls.
        prefs.putString("config_url", server.url("/config"));
        prefs.putString("time_urls", server.url("/time"));
        manager = TaskManager.getInstance(ConfigSource.source());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configAnswerIsStoredAndNamesTheUploadUrl() {
        manager.requestConfig();
        // activeTasks falling back to zero marks the request as finished, whether it succeeded or
        // failed.
        waitFor(() -> manager.activeTasks.get() == 0);

        // No setConfig call is made, so the server's default answer is expected to name /events
        // for tid 7, both in the settings uploader and in the store.
        assertEquals(server.url("/events"), SettingsProvider.getSettings().getUploader(7L).url);
        assertEquals(server.url("/events"),
                ((app.config2.ConfigStore) ConfigSource.source()).getUrl(7L));
    }

    @Test
    public void failedConfigRequestIsRetriedAfterFiveMinutes() {
        server.setConfig(config(2));
        manager.requestConfig();
        // Waiting for version 2 gives the failing request below a known stored config to keep.
        waitFor(() -> manager.configStore.getConfig().getVersion() == 2);

        prefs.putString("config_url", server.url("/missing"));
        manager.requestConfig();
        waitFor(() -> manager.activeTasks.get() == 0);
        // A request to the /missing path fails and leaves the stored version at 2.
        assertEquals(2, manager.configStore.getConfig().getVersion());

        prefs.putString("config_url", server.url("/config"));
        server.setConfig(config(3));
        // Advances the main looper's clock by five minutes, which runs the retry posted after the
        // failure. By then config_url points at /config again and the server answers with version
        // 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> manager.configStore.getConfig().getVersion() == 3);
    }

    @Test
    public void configRequestForAnotherUrlIsCarriedOutWhileTheFirstIsStillWaiting() throws Exception {
        server.setConfig(config(2));
        // Port 0 picks a free port and the backlog is 1. Nothing is ever read from the connection,
        // so a request to it waits.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Limits accept to ten seconds so the test cannot block forever if the first request
            // never connects.
            silent.setSoTimeout(10000);
            prefs.putString("config_url", "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/config");
            manager.requestConfig();
            prefs.putString("config_url", server.url("/config"));
            // This second request, for a different URL, must go out while the first is still
            // waiting on the silent socket.
            manager.requestConfig();
            // The first server never answers; it hangs up once the second request is queued.
            silent.accept().close();
        }
        waitFor(() -> manager.configStore.getConfig().getVersion() == 2);
        // Exactly one config request reached the loopback server: the one sent to its own URL.
        assertEquals(1, server.getConfigRequests().size());
    }

    @Test
    public void networkTimeComesFromTheTimeServer() {
        manager.execute(new NetworkTimeTask());
        waitFor(() -> manager.timeSnapshot != null);

        // The server time must fall within five seconds of the local clock.
        assertTrue(Math.abs(manager.timeSnapshot.serverTime - System.currentTimeMillis()) < 5000);
    }

    /** A config whose paths allow a retry. */
    private String config(int version) {
        // Only the version changes between calls, and the url field sends uploads to this server's
        // /events path.
        return "{\"global_config\":{\"pd\":43200000,\"th\":150000,\"once\":true,\"version\":" + version
                + ",\"npt\":-1,\"rt\":0,\"dd\":false,\"p\":[\"a\"],\"url\":\"" + server.url("/events") + "\"}}";
    }

    /**
     * The pipeline and its settings are one per process, but each test has an application of its
     * own, and Robolectric empties every looper's queue between tests, tasks in flight included.
     * What the app's start has posted runs first, on the old pipeline.
     */
    public static void newPipeline() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        StartApp.forgetInstances(TaskManager.class, AthenaPrefs.class);
    }

    public static void waitFor(BooleanSupplier condition) {
        // The ten second deadline uses the wall clock. Each round idles the main looper, so
        // callbacks that worker threads posted there run before the condition is checked.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms sleep lets background threads make progress. An interrupt becomes an
                // AssertionError so the test fails instead of carrying on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when the condition stayed false for the whole ten seconds.
        throw new AssertionError("condition not met in time");
    }
}
