package com.transsion.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeskClockTest {

    @Test
    public void launcherStartsTheMainScreen() throws Exception {
        Activity activity = StartApp.launch();
        assertEquals(DeskClock.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.tabs).isShown());
        assertTrue(StartApp.visibleTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.label_deskclock)));
    }
}
