/*
 * Starts the app as a launcher does and checks that the main DeskClock screen opens, with its tab
 * bar and the deskclock label visible.
 */
package com.transsion.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeskClockTest {

    @Test
    public void launcherStartsTheMainScreen() throws Exception {
        // Resolves the launcher activity from the manifest and lets the main looper settle, so the
        // check covers the manifest entry too.
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity activity = controller.get();
        assertEquals(DeskClock.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.tabs).isShown());
        assertTrue(StartApp.visibleTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.label_deskclock)));
        // Takes the activity through its remaining lifecycle so nothing is left running for later
        // tests.
        controller.pause().stop().destroy();
    }
}
