/*
 * Shows a privacy notice with two clickable phrases, plus agree and cancel buttons, inside a
 * RelativeLayout. Each constructor inflates the layout under a theme read from the gdprTheme
 * attribute, looks up the text and button views, and turns the user-agreement and privacy-policy
 * phrases in the notice into links. Link clicks and button presses go to the callback set through
 * setCallbackListener. While no callback is set, link clicks go to a built-in adapter instance
 * instead.
 */
package com.transsion.transsion_gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import privacy.Attrs;
import privacy.Ids;
import privacy.Layouts;
import privacy.PrivacyCallback;
import privacy.PrivacyCallbackAdapter;
import privacy.Strings;
import privacy.Styles;

public class OSPrivacyPolicyView extends RelativeLayout {

    /**
     * The link spans read this field when clicked, so setting it later still redirects links that
     * were built earlier.
     */
    private PrivacyCallback callback;
    private TextView contentView;
    private Button cancelButton;
    private Button agreeButton;

    /**
     * Receives link clicks while callback is null; its agree and disagree handlers have empty
     * bodies.
     */
    private final PrivacyCallbackAdapter defaultCallback = new PrivacyCallbackAdapter() {
        @Override
        public void onAgree(Activity activity) {
        }

        @Override
        public void onDisagree(Activity activity) {
        }
    };

    public OSPrivacyPolicyView(Context context) {
        super(context);
        initViews(context);
    }

    public OSPrivacyPolicyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OSPrivacyPolicyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Reads gdprTheme from the caller's theme, falling back to Styles.gdprDialogContent when
        // the attribute is absent; the TypedArray is recycled right after the read.
        TypedArray ta = context.obtainStyledAttributes(new int[]{Attrs.gdprTheme});
        int themeResId = ta.getResourceId(0, Styles.gdprDialogContent);
        ta.recycle();

        // Wrapping the context applies that theme only to the inflated children; inflating with
        // this as the root attaches them directly to this layout.
        Context wrappedContext = new ContextThemeWrapper(context, themeResId);
        inflate(wrappedContext, Layouts.os_gdpr_user_agreement_layout, this);
        contentView = findViewById(Ids.contentTv);
        cancelButton = findViewById(Ids.cancelBtn);
        agreeButton = findViewById(Ids.agreeBtn);
        // Runs after the lookups because it needs contentView; a layout without that id leaves the
        // notice text unset.
        applyAgreementLinks();
    }

    private void applyAgreementLinks() {
        if (contentView != null) {
            Resources res = getResources();
            final String notice = res.getString(Strings.os_gdpr_privacy_announcement_splash);
            SpannableString ss = new SpannableString(notice);
            int idx0, idx1;

            final String userAgreement = res.getString(Strings.os_gdpr_user_agreement);
            final String privacyPolicy = res.getString(Strings.os_gdpr_privacy_policy);

            // Only the first occurrence of each phrase is linked, and a phrase missing from the
            // notice gets no span. Example: the notice "Read the Terms" with the phrase "Terms"
            // gives idx0 9 and a span over 9 to 14.
            idx0 = notice.indexOf(userAgreement);
            if (idx0 != -1) {
                ClickableSpan agreementSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (callback != null) {
                            callback.onUserAgreementClick(widget);
                        } else {
                            defaultCallback.onUserAgreementClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Uses the paint's own link color and drops the underline that
                        // ClickableSpan draws by default.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };

                int idx1_ = idx0 + userAgreement.length();
                ss.setSpan(agreementSpan, idx0, idx1_, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            idx1 = notice.indexOf(privacyPolicy);
            if (idx1 != -1) {
                ClickableSpan privacyPolicySpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (callback != null) {
                            callback.onPrivacyPolicyClick(widget);
                        } else {
                            defaultCallback.onPrivacyPolicyClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                int idx3_ = idx1 + privacyPolicy.length();
                ss.setSpan(privacyPolicySpan, idx1, idx3_, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            contentView.setText(ss);
            // Without LinkMovementMethod the TextView would not dispatch touches to the
            // ClickableSpans.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The buttons get listeners only for a non-null callback. Passing null clears link routing and
     * removes any button listeners set before.
     */
    public void setCallbackListener(PrivacyCallback callback) {
        // Requires the layout to have supplied both buttons, since they are used here without a
        // null check.
        this.callback = callback;

        if (callback != null) {
            agreeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons pass a null Activity to the callback; each listener reads the
                    // field when tapped rather than capturing the argument.
                    OSPrivacyPolicyView.this.callback.onAgree(null);
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OSPrivacyPolicyView.this.callback.onDisagree(null);
                }
            });
        } else {
            agreeButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        }
    }

    public void setCustomConfig(@NonNull PrivacyDialogs.CustomConfig config) {
        throw null;
    }
}
