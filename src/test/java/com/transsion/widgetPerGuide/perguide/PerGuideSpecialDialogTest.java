/*
 * Launches PerGuideSpecialDialog as an activity and checks one sequence: the sheet shows its panel
 * and both buttons with the drag handle and special icon hidden, the back key leaves it open, and
 * the positive button finishes it.
 */
package com.transsion.widgetPerGuide.perguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.transsion.deskclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PerGuideSpecialDialogTest {

    @Test
    public void sheetShowsTwoButtonsIgnoresBackAndAButtonCollapsesIt() {
        ActivityController<PerGuideSpecialDialog> controller =
                Robolectric.buildActivity(PerGuideSpecialDialog.class).setup();
        PerGuideSpecialDialog sheet = controller.get();

        assertTrue(sheet.findViewById(R.id.drag_panel).isShown());
        assertTrue(sheet.findViewById(R.id.btn_positive).isShown());
        assertTrue(sheet.findViewById(R.id.btn_negative).isShown());
        assertEquals(View.GONE, sheet.findViewById(R.id.drag_handle).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.img_special_icon).getVisibility());

        sheet.onBackPressed();
        // A full second of looper time lets anything that back might start run to completion, so
        // isFinishing being false shows that back was ignored and not merely still pending.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(sheet.isFinishing());

        sheet.findViewById(R.id.btn_positive).performClick();
        // The same one-second wait covers the collapse started by the button before the activity
        // is checked as finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(sheet.isFinishing());
    }
}
