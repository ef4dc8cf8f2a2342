/*
 * Shows a privacy consent dialog fragment whose accept button, cancel button, back key and two
 * text links all report to one static PrivacyCallback shared by every instance. showPrivacy starts
 * the show and stores the fragment manager, tag and cancel rule; the two onAttach overloads store
 * the context, theme and activity that createDialog and the listeners read later. createDialog
 * picks a layout from style, orientation and fold state, fills in texts, links and buttons, and
 * builds the window through DialogBuilders. Configuration and multi-window changes rebuild the
 * dialog through reshow, which uses a pending flag to drop overlapping rebuilds.
 */
package com.transsion.transsion_gdpr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.window.embedding.ActivityEmbeddingController;
import androidx.window.embedding.SplitController;

import privacy.Attrs;
import privacy.BaseDialogFragment;
import privacy.Colors;
import com.transsion.widgetslib.util.DeviceUtils;
import privacy.Dimens;
import privacy.Drawables;
import privacy.Ids;
import privacy.Layouts;
import privacy.PrivacyCallback;
import privacy.PrivacyCallbackAdapter;
import privacy.Strings;
import privacy.Styles;

import java.lang.ref.WeakReference;

public class PrivacyDialogFragment extends BaseDialogFragment {

    /**
     * Static, so it outlives instances and applies to all of them; every use checks for null, so
     * after clearCallback the buttons still dismiss but report nothing, and the links do nothing.
     */
    private static PrivacyCallback callback;
    /**
     * Saved together with tag by showPrivacy, and reused by the handler to show the fragment again
     * after a rebuild.
     */
    private FragmentManager fragmentManager;
    private String tag;
    /**
     * When false, cancel and back are refused during lock-task mode; accept is never blocked.
     */
    private boolean cancelable;
    private Context context;
    private int themeResId;
    /**
     * Passed to every callback method that takes an Activity; it is set only by the Activity form
     * of onAttach.
     */
    private Activity activity;
    private DismissHandler handler;
    /**
     * Set while a reshow is pending. Only message 0 clears it.
     */
    private boolean pendingShow;

    /**
     * Ignores the config and returns this, so the call can be chained before showPrivacy.
     */
    public PrivacyDialogFragment setConfig(PrivacyDialogs.CustomConfig customConfig) {
        return this;
    }

    /**
     * Runs from onAttach; themeResId falls back to Styles.gdprDialogContent when the host theme
     * lacks gdprTheme, and both layout inflation and link coloring use it.
     */
    private void applyContext(Context context) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(new int[]{Attrs.gdprTheme});
        themeResId = ta.getResourceId(0, Styles.gdprDialogContent);
        ta.recycle();
    }

    /**
     * Index 0 links the user-agreement phrase and index 1 the privacy-policy phrase; LinkSpan uses
     * these indices to choose the callback method.
     */
    private CharSequence buildAnnouncement(String text) {
        SpannableString ss = new SpannableString(text);
        linkSpan(ss, text, getString(Strings.os_gdpr_user_agreement), 0);
        linkSpan(ss, text, getString(Strings.os_gdpr_privacy_policy), 1);
        return ss;
    }

    /**
     * Expects sub to occur in text, since its index is used directly as the span start; only the
     * first occurrence is linked. Example: text "See Terms" plus a trailing zero-width space, with
     * sub "Terms", gives a span from 4 to 9, which leaves the zero-width space outside the link.
     */
    private void linkSpan(Spannable sp, String text, String sub, int index) {
        int idx = text.indexOf(sub);
        sp.setSpan(new LinkSpan(this, index), idx, idx + sub.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void reshow(boolean forceLandscape) {

        // A reshow is already queued, so this call is dropped rather than stacking a second show.
        if (pendingShow) {
            return;
        }

        if (getFragmentManager() != null) {
            fragmentManager = getFragmentManager();
            // Closes the current dialog through onDismiss and builds a replacement, choosing the
            // layout from forceLandscape or from the new orientation.
            onDismiss(dialog);
            createDialog(forceLandscape);
            if (handler == null) {
                handler = new DismissHandler(this);
            }
            // The handler processes messages in the order they are sent: 1 shows the fragment
            // again, then 0 clears pendingShow, so the flag stays set until the show call has run.
            pendingShow = true;
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(0);
        }
    }

    public static PrivacyDialogFragment newInstance() {
        return new PrivacyDialogFragment();
    }

    /**
     * True only when the window library reports splits as available on this device.
     */
    public static boolean isSplitSupported(Context context) {
        return SplitController.getInstance(context).getSplitSupportStatus() == SplitController.SplitSupportStatus.SPLIT_AVAILABLE;
    }

    /**
     * Unwraps at most two ContextThemeWrapper layers to reach an Activity; a deeper base that is
     * not an Activity throws ClassCastException, which is caught so the result is false, as it is
     * for any other context.
     */
    public static boolean isActivityEmbedded(@NonNull Context context) {
        try {
            if (context instanceof Activity) {
                return ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity) context);
            } else if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    return ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity) baseContext);
                } else if (baseContext instanceof ContextThemeWrapper) {
                    return ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity) ((ContextThemeWrapper) baseContext).getBaseContext());
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isTablet(Context context) {

        float screenSizeInDp;

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        // Smallest width in dp is min(width, height) divided by densityDpi/160; for example, 1600
        // by 2560 pixels at 320 dpi gives 1600 / 2 = 800 dp, which passes the 600 dp test if
        // splits are also supported.
        screenSizeInDp = Math.min(outMetrics.widthPixels, outMetrics.heightPixels) / (outMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return isSplitSupported(context) && screenSizeInDp >= 600;
    }

    public static boolean isGestureNavigation(Context context) {
        // A missing setting reads as 0; only the value 2 counts as gesture navigation.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    /**
     * Uses the same unwrapping as isActivityEmbedded; anything that does not lead to an Activity
     * yields false.
     */
    public static boolean isInMultiWindow(Context context) {

        try {
            if (context instanceof Activity) {
                return ((Activity) context).isInMultiWindowMode();
            } else if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    return ((Activity) baseContext).isInMultiWindowMode();
                } else if (baseContext instanceof ContextThemeWrapper) {
                    return ((Activity) ((ContextThemeWrapper) baseContext).getBaseContext()).isInMultiWindowMode();
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true, after showing a pinning toast, while the system reports any lock-task state
     * other than LOCK_TASK_MODE_NONE; the toast text depends on whether gesture navigation is on.
     */
    private boolean blockIfLockTask() {

        boolean result = false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {

            result = true;

            if (isGestureNavigation(context)) {
                Toast.makeText(context, Strings.os_gdpr_tip_screen_pin_gesture, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, Strings.os_gdpr_tip_screen_pin, Toast.LENGTH_SHORT).show();
            }
        }

        return result;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public Dialog createDialog(boolean forceLandscape) {

        // For example, a new-style non-foldable phone in landscape gets
        // os_gdpr_dialog_fragment_privacy_land, while a foldable keeps the portrait layout in
        // every orientation.
        int layout = DeviceUtils.isNewStyle() ? Layouts.os_gdpr_dialog_fragment_privacy : Layouts.os_gdpr_dialog_fragment_privacy_old;

        if (forceLandscape || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!DeviceUtils.isFoldable(context)) {
                layout = DeviceUtils.isNewStyle() ? Layouts.os_gdpr_dialog_fragment_privacy_land : Layouts.os_gdpr_dialog_fragment_privacy_land_old;
            }
        }

        View privacyContent = View.inflate(new ContextThemeWrapper(context, themeResId), layout, null);

        // The navigation background applies only when all three conditions hold; landscape, button
        // navigation or the old style keep the layout's own background.
        if (DeviceUtils.isNewStyle() && isGestureNavigation(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            privacyContent.setBackgroundResource(Drawables.os_gdpr_dialog_background_nav);
        }

        TextView webview = privacyContent.findViewById(Ids.mWebview);
        TextView title = privacyContent.findViewById(Ids.mtvTitle);
        TextView announcementView = privacyContent.findViewById(Ids.tv_announcement);
        Button cancelBtn = privacyContent.findViewById(Ids.mbtnCancel);
        Button okBtn = privacyContent.findViewById(Ids.mbtnOk);
        title.setText(getString(Strings.os_gdpr_privacy_title));
        webview.setMovementMethod(new ScrollingMovementMethod());
        webview.setText(getString(Strings.os_gdpr_privacy_content));
        okBtn.setText(getString(Strings.os_gdpr_accept_btn));
        cancelBtn.setText(getString(Strings.os_gdpr_cancel_btn));

        String curLocale = context.getResources().getConfiguration().locale.getLanguage();

        // Arabic keeps the layout's own alignment and direction; every other language pins the
        // title to the left edge and forces the button bar left to right. This assumes the title
        // sits in a RelativeLayout and the cancel button's parent is the bar.
        if ("ar".equals(curLocale)) {
            // for ar language nothing to do
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMarginEnd(0);
            title.setLayoutParams(layoutParams);
            View buttonBar = (View) privacyContent.findViewById(Ids.mbtnCancel).getParent();
            buttonBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Each phrase is inserted with a trailing zero-width space; buildAnnouncement then
        // searches for the bare phrase, so the link covers the phrase but not that character.
        String privacyStatement =
                getString(Strings.os_gdpr_privacy_announcement, getString(Strings.os_gdpr_user_agreement) + "\u200B", getString(Strings.os_gdpr_privacy_policy) + "\u200B");

        announcementView.setText(buildAnnouncement(privacyStatement));
        announcementView.setClickable(true);
        // The movement method routes taps to the LinkSpans, and setClickable lets the TextView
        // receive those taps.
        announcementView.setMovementMethod(LinkMovementMethod.getInstance());
        ButtonClickListener listener = new ButtonClickListener(this);

        cancelBtn.setOnClickListener(listener);
        okBtn.setOnClickListener(listener);

        // DialogBuilders applies fullScreen only on old-style devices and wraps the dialog's
        // cancel and dismiss listeners weakly.
        Dialog d = DialogBuilders.createBuilder(context)
                .setContentView(privacyContent)
                .setCanceledOnTouchOutside(false)
                .fullScreen()
                .build();
        // Unfolded foldables, or folded ones on a large screen, center the dialog and use the fold
        // background, overriding the bottom gravity that new-style portrait would otherwise get.
        if (DeviceUtils.isFoldable(context) && (!DeviceUtils.isFolded(context) || DeviceUtils.isLargeScreen(context))) {
            d.getWindow().setGravity(Gravity.CENTER);
            privacyContent.setBackgroundResource(Drawables.os_dialog_background_fold);
        }

        // Sets the same title on the window and on its layout params.
        d.getWindow().setTitle(context.getString(Strings.os_string_fold_dialog_title_verify));
        d.getWindow().getAttributes().setTitle(context.getString(Strings.os_string_fold_dialog_title_verify));

        // The back key goes through KeyDismissListener, so it follows the same lock-task and
        // cancel rules as the cancel button.
        d.setOnKeyListener(new KeyDismissListener(this));

        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applyContext(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds so the layout matches the new orientation; forceLandscape is false, so only the
        // real orientation decides.
        reshow(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, configuration);
        if (isInMultiWindowMode) {
            // Entering multi-window rebuilds with the landscape layout forced; leaving
            // multi-window triggers no rebuild here.
            reshow(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On tablets, the dialog width is set to os_dialog_fold_width unless the activity is in
        // multi-window mode without being embedded.
        if (isTablet(context)) {
            if (!isInMultiWindow(context) || isActivityEmbedded(context)) {
                Dialog d = dialog;
                WindowManager.LayoutParams params = d.getWindow().getAttributes();
                params.width = context.getResources().getDimensionPixelSize(Dimens.os_dialog_fold_width);
                d.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * A null argument keeps the current callback; if there is none yet, a NoopCallback with empty
     * agree and disagree handlers is installed, so the field is non-null after this call.
     */
    public static void setCallback(PrivacyCallback callback) {
        if (callback != null) {
            PrivacyDialogFragment.callback = callback;
        }

        if (PrivacyDialogFragment.callback == null) {
            PrivacyDialogFragment.callback = new NoopCallback();
        }
    }

    /**
     * Unlike setCallback(null), this actually leaves no callback.
     */
    public static void clearCallback() {
        callback = null;
    }

    /**
     * The listeners read cancelable only when clicked, which is after these assignments have run.
     */
    public void showPrivacy(FragmentManager fragmentManager, String tag, boolean cancelable) {
        show(fragmentManager, tag);
        this.cancelable = cancelable;
        this.fragmentManager = fragmentManager;
        this.tag = tag;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @SuppressLint("ParcelCreator")
    private static class NoopCallback extends PrivacyCallbackAdapter {
        @Override
        public void onAgree(Activity activity) {
        }

        @Override
        public void onDisagree(Activity activity) {
        }
    }

    /**
     * Holds the fragment weakly so the button listener does not keep it alive; once the fragment
     * is collected, clicks do nothing.
     */
    private static class ButtonClickListener implements View.OnClickListener {

        private final WeakReference<PrivacyDialogFragment> fragmentRef;

        ButtonClickListener(PrivacyDialogFragment context) {
            this.fragmentRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(View v) {

            PrivacyDialogFragment innerRef = fragmentRef.get();
            if (innerRef == null) return;

            if (v.getId() == Ids.mbtnCancel) {

                // Cancel is refused, with a toast, only for a non-cancelable dialog during
                // lock-task mode; otherwise the dialog is dismissed first and onDisagree is
                // reported afterwards.
                if (innerRef.cancelable == false && innerRef.blockIfLockTask()) {
                    return;
                }

                innerRef.dismissAllowingStateLoss();
                if (callback != null)
                    callback.onDisagree(innerRef.activity);

            } else if (v.getId() == Ids.mbtnOk) {
                // Accept is never blocked by lock-task mode.
                innerRef.dismissAllowingStateLoss();
                if (callback != null)
                    callback.onAgree(innerRef.activity);
            }
        }
    }

    /**
     * Holds the fragment weakly; message 1 shows it again with the saved manager and tag, message
     * 0 clears pendingShow, and other codes are ignored.
     */
    private static class DismissHandler extends Handler {

        private final WeakReference<PrivacyDialogFragment> fragmentRef;

        DismissHandler(PrivacyDialogFragment context) {
            this.fragmentRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PrivacyDialogFragment innerRef = fragmentRef.get();
            if (innerRef == null) {
                return;
            }

            switch (msg.what) {
                case 0: {
                    innerRef.pendingShow = false;
                    break;
                }
                case 1: {
                    innerRef.show(innerRef.fragmentManager, innerRef.tag);
                    break;
                }
            }
        }
    }

    /**
     * Chooses the callback method by linkIndex at click time; indices other than 0 and 1 do
     * nothing.
     */
    public static class LinkSpan extends ClickableSpan {

        private final WeakReference<PrivacyDialogFragment> fragmentRef;
        private final int linkIndex;

        public LinkSpan(PrivacyDialogFragment fragment, int index) {
            fragmentRef = new WeakReference<>(fragment);
            linkIndex = index;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (callback == null) {
                return;
            }

            switch (linkIndex) {
                case 0:
                    callback.onUserAgreementClick(view);
                    break;
                case 1:
                    callback.onPrivacyPolicyClick(view);
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            // When the fragment is gone, the default look set by super is left in place instead of
            // the themed color without underline.
            PrivacyDialogFragment innerRef = fragmentRef.get();
            if (innerRef != null) {
                int[] attrs = new int[]{Attrs.contentLinkTextColor};
                // The link color comes from contentLinkTextColor in the dialog theme, falling back
                // to os_gdpr_blue.
                TypedArray ta = innerRef.context.obtainStyledAttributes(innerRef.themeResId, attrs);
                int defaultColor = innerRef.context.getResources().getColor(Colors.os_gdpr_blue);
                int linkTextColor = ta.getColor(0, defaultColor);
                ta.recycle();
                ds.setColor(linkTextColor);
                ds.setUnderlineText(false);
            }
        }
    }

    private static class KeyDismissListener implements DialogInterface.OnKeyListener {

        private final WeakReference<PrivacyDialogFragment> fragmentRef;

        KeyDismissListener(PrivacyDialogFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            PrivacyDialogFragment innerRef = fragmentRef.get();
            if (innerRef == null) {
                return false;
            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acts once per press, on release with no repeats; key-down events and other keys
                // fall through and return false.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {

                    // Returns true to consume the back key when declining is refused, so the
                    // dialog stays open.
                    if (innerRef.cancelable == false && innerRef.blockIfLockTask()) {
                        return true;
                    }

                    innerRef.dismissAllowingStateLoss();
                    if (callback != null)
                        callback.onDisagree(innerRef.activity);
                }
            }

            // Returns false even after dismissing, leaving the event open to further handling.
            return false;
        }
    }
}
