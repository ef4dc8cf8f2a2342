/*
 * Checks the privacy notice dialog end to end under Robolectric. The show helper installs a
 * recording callback, shows the dialog through the activity's fragment manager and returns the
 * Dialog on screen. Each test then clicks buttons or links and compares the ordered list of
 * callback events. The callback is static state on PrivacyDialogs, so tearDown clears it after
 * every test; otherwise a later test's dialog could report to an earlier test's recorder.
 */
package com.transsion.transsion_gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.transsion.deskclock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import privacy.PrivacyCallback;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly built
     * activity, its own fragment manager and an empty events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the activity that onAgree received, so the test can check that it is the hosting
     * activity.
     */
    private Activity agreedFrom;

    private final PrivacyCallback callback = new PrivacyCallback() {
        @Override
        public void onAgree(Activity a) {
            agreedFrom = a;
            events.add("agree");
        }

        @Override
        public void onDisagree(Activity a) {
            events.add("disagree");
        }

        @Override
        public void onUserAgreementClick(View view) {
            events.add("agreement");
        }

        @Override
        public void onPrivacyPolicyClick(View view) {
            events.add("policy");
        }
    };

    @After
    public void tearDown() {
        PrivacyDialogs.clearCallback();
    }

    /**
     * Running pending transactions makes the fragment commit at once, and idling the main looper
     * lets the dialog finish showing; without both steps findFragmentByTag may return null. The
     * lookup tag has to be the one PrivacyDialogs uses when it adds the fragment.
     */
    private Dialog show() {
        PrivacyDialogs.setCallback(callback);
        PrivacyDialogs.show(activity.getFragmentManager(), false);
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("privacy_fragment_tag")).getDialog();
    }

    @Test
    public void showsTheNoticeAndAgreeReachesTheCallback() {
        Dialog dialog = show();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.os_gdpr_privacy_title),
                ((TextView) dialog.findViewById(R.id.mtvTitle)).getText().toString());

        // Idling after the click runs any posted dismissal before the test checks that only
        // "agree" was recorded and that the dialog has closed.
        dialog.findViewById(R.id.mbtnOk).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("agree"), events);
        assertSame(activity, agreedFrom);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bothPhrasesAreLinksAndCancelDisagrees() {
        Dialog dialog = show();
        TextView announcement = dialog.findViewById(R.id.tv_announcement);
        Spanned text = (Spanned) announcement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans are expected, and the first must start where the user
        // agreement phrase starts in the text. Its click should therefore record "agreement" and
        // the second span's click "policy".
        assertEquals(2, links.length);
        String agreement = activity.getString(R.string.os_gdpr_user_agreement);
        assertEquals(text.toString().indexOf(agreement), text.getSpanStart(links[0]));
        links[0].onClick(announcement);
        links[1].onClick(announcement);

        // Cancel is clicked last, so the expected list mirrors the click order: both links first,
        // then the disagree callback.
        dialog.findViewById(R.id.mbtnCancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("agreement", "policy", "disagree"), events);
    }
}
