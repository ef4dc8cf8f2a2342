package app.info;

import static app.athena.TaskManagerTest.newPipeline;
import static app.athena.TaskManagerTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.athena.EventStore;
import app.context.ApplicationContextProvider;

import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;

import loopback.LoopbackServer;

import mode.ClockMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/**
 * The analytics pipeline as the app joins it: tracked events stored, then the config, the time and
 * the uploads on a network connect.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    private LoopbackServer server;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // The main activity is launched before the pipeline is rebuilt, and torn down in tearDown.
        controller = StartApp.launch();
        // A fresh pipeline for each test, before the store is cleared and the server addresses are
        // set.
        newPipeline();
        // Events left pending by earlier tests in this process stay out.
        new EventStore().clearStorage();
        // The server addresses, set as the README says.
        ApplicationContextProvider.getContext().getSharedPreferences("athena", Context.MODE_PRIVATE)
                .edit()
                .putString("config_url", server.url("/config"))
                .putString("time_urls", server.url("/time"))
                .commit();
    }

    @After
    public void tearDown() {
        // Torn down in the framework's own lifecycle order: pause, stop, destroy.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * A network connect with the screen on (an earlier test may have left it off). The receiver
     * takes the first network broadcast as the state it found; a connect is the next.
     */
    private static void connect() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.getApplication()
                    .sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void clickFab() {
        controller.get().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String posted(LoopbackServer server) {
        StringBuilder text = new StringBuilder();
        // All posted bodies are joined as UTF-8, so a check can find a value in any of them.
        for (byte[] bytes : server.getPostedEvents()) {
            text.append(new String(bytes, StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    @Test
    public void stopwatchActionsArePostedOnNetworkConnect() {
        // Two fab clicks on the stopwatch tab give a start action and then a pause action.
        StartApp.clickTab(controller.get(), ClockMode.ReligionType.STOPWATCH);
        clickFab();
        clickFab();
        connect();

        // Uploads finish asynchronously after the connect, so waitFor polls until both values have
        // reached the server.
        waitFor(() -> posted(server).contains("\"value\":\"start\"")
                && posted(server).contains("\"value\":\"pause\""));
    }

    @Test
    public void fetchedConfigNamesTheUploadServer() throws Exception {
        LoopbackServer uploads = new LoopbackServer();
        // The config's "url" moves uploads to the second server; the other values are sent as they
        // stand.
        server.setConfig("{\"global_config\":{\"pd\":43200000,\"th\":150000,\"once\":true,\"version\":2,"
                + "\"npt\":-1,\"rt\":0,\"dd\":false,\"url\":\"" + uploads.url("/events") + "\"}}");
        StartApp.clickTab(controller.get(), ClockMode.ReligionType.STOPWATCH);
        clickFab();
        connect();

        waitFor(() -> posted(uploads).contains("\"value\":\"start\""));
        // Once the config names another upload address, nothing is posted to the first server.
        assertTrue(server.getPostedEvents().isEmpty());
        uploads.stop();
    }

    @Test
    public void networkConnectAsksTheTimeServer() {
        connect();

        // A connect alone, with nothing tracked, must still send a time request.
        waitFor(() -> !server.getTimeRequests().isEmpty());
    }
}
