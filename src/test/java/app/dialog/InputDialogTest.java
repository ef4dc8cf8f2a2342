/*
 * Robolectric tests of the input dialog used for naming a scene. The positive button follows
 * whether the field holds text, and confirming hands the text to the listener and closes the
 * dialog. An error line shows until the next edit, a dialog that may not be cancelled survives
 * back, and the window resizes for the keyboard. Each test builds the dialog through one helper so
 * they share the same setup.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
public class InputDialogTest {

    /**
     * JUnit creates a new test instance per method, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Built the way the scene editor builds its rename dialog. */
    private InputDialog sceneNameDialog(List<String> confirmed) {
        // The test only checks that this title resource's text reaches the title view.
        return new InputDialog(activity).setTitle(R.string.os_gdpr_privacy_title)
                .setInputText("", "Name", null)
                .setPositiveInputListener("Done", confirmed::add)
                .setNegativeButton("Cancel", null)
                .setAutoShowKeyboard(true);
    }

    @Test
    public void positiveIsEnabledOnlyForTextAndConfirmGetsTheText() {
        List<String> confirmed = new ArrayList<>();
        InputDialog input = sceneNameDialog(confirmed);
        CustomAlertDialog dialog = input.buildDialog();
        dialog.show();
        // Runs posted work so the keyboard path's focus and the button state are applied before
        // the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.os_gdpr_privacy_title),
                ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        // The keyboard path focuses the field, which checks the button against the empty text.
        assertTrue(input.getEditText().hasFocus());
        Button positive = input.getButton(DialogInterface.BUTTON_POSITIVE);
        // The text starts empty, so the button begins disabled.
        assertFalse(positive.isEnabled());

        // Each text change re-evaluates the button: Tea enables it, and clearing the field
        // disables it again.
        input.getEditText().setText("Tea");
        assertTrue(positive.isEnabled());
        input.getEditText().setText("");
        assertFalse(positive.isEnabled());

        input.getEditText().setText("Tea");
        // The listener receives the field text, here Tea; idling lets the dismiss complete before
        // isShowing is read.
        positive.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Tea"), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorLineShowsAndTheNextEditHidesIt() {
        InputDialog input = sceneNameDialog(new ArrayList<>());
        CustomAlertDialog dialog = input.buildDialog();
        dialog.show();
        ShadowLooper.idleMainLooper();
        TextView error = dialog.findViewById(R.id.error_text);

        // Setting an error shows the line and turns the field text red.
        input.setErrorText("Name taken");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getColor(R.color.os_red_basic_color), input.getEditText().getCurrentTextColor());

        // Any edit hides the error line again.
        input.getEditText().setText("Other");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aDialogThatMayNotBeCancelledStaysOnBack() {
        // Cancelable is set on the builder before building, so the built dialog ignores back.
        CustomAlertDialog dialog = sceneNameDialog(new ArrayList<>()).setCancelable(false).buildDialog();
        dialog.show();
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void foldEngineStaysOffSoTheWindowResizesForTheKeyboard() {
        CustomAlertDialog dialog = sceneNameDialog(new ArrayList<>()).buildDialog();
        // Only the adjust bits are compared, masking out the state bits, so the check holds
        // whatever visibility mode is also set.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                dialog.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
    }
}
