/*
 * Checks that ToastHelper keeps a single toast on screen: showing a new toast cancels the one
 * shown before it, and cancelToast cancels the latest.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void aNewToastCancelsTheOldOne() {
        Application app = RuntimeEnvironment.getApplication();
        Toast first = Toast.makeText(app, "first", Toast.LENGTH_SHORT);
        Toast second = Toast.makeText(app, "second", Toast.LENGTH_SHORT);
        ToastHelper.showToast(first);
        ToastHelper.showToast(second);
        assertTrue(((ShadowToast) Shadow.extract(first)).isCancelled());
        assertFalse(((ShadowToast) Shadow.extract(second)).isCancelled());

        // Takes no argument, so it must act on the toast shown last, here second.
        ToastHelper.cancelToast();
        assertTrue(((ShadowToast) Shadow.extract(second)).isCancelled());
    }
}
