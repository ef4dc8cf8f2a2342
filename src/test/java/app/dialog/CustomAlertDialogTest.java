/*
 * Builds CustomAlertDialog through its Builder inside a Robolectric activity and checks the views
 * it fills, found by resource id. It also checks how a button click differs from a choice-list
 * pick and which state events the listener receives. Each show() is followed by idling the main
 * looper so that posted work runs before the views are inspected.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.transsion.deskclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void buildsTitleMessageAndButtonsAndAButtonCallsItsListenerAndDismisses() {
        List<Integer> clicks = new ArrayList<>();
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(activity)
                .setCustomTitle("Save scene?")
                .setMessage("The changes are kept.")
                .setPositiveButton("Save", (d, which) -> clicks.add(which))
                .setNegativeButton("Cancel", (d, which) -> clicks.add(which))
                .create();
        dialog.show();
        ShadowLooper.idleMainLooper();

        assertEquals("Save scene?", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("The changes are kept.", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        assertEquals("Save", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // No neutral button was set, so its view is GONE.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        // A click on the positive button passes BUTTON_POSITIVE to its listener exactly once and
        // dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customViewFillsItsSlotAndAChoiceListStaysOpenOnAPick() {
        TextView custom = new TextView(activity);
        List<Integer> picks = new ArrayList<>();
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(activity)
                .setSingleChoiceItems(new CharSequence[]{"A", "B"}, 1, (d, which) -> picks.add(which))
                .setCustomView(custom)
                .create();
        dialog.show();
        ShadowLooper.idleMainLooper();

        assertTrue(custom.isShown());
        // The choice list is the first child of the alert_list_panel container.
        ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(R.id.alert_list_panel)).getChildAt(0);
        assertEquals(1, list.getCheckedItemPosition());
        // A pick reports its position, 0, to the listener, but unlike a button it leaves the
        // dialog showing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(List.of(0), picks);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void stateListenerHearsShowAndHide() {
        List<String> events = new ArrayList<>();
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(activity).setMessage("m").create();
        // The listener is set before show() so that the show event is seen.
        dialog.setStateListener(new CustomAlertDialog.DialogStateListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onHide() {
                events.add("hide");
            }

            @Override
            public void onConfigurationChanged(android.content.res.Configuration config) {
                events.add("config");
            }
        });
        dialog.show();
        dialog.hide();
        // The looper is never idled, so both callbacks arrive within show() and hide() themselves.
        // No configuration change happens, so no config event appears.
        assertEquals(List.of("show", "hide"), events);
    }
}
