/*
 * Builds Android dialogs through a fluent builder: createBuilder stores the context, the setters
 * record options, and build applies them to a new dialog in a fixed order. The dialog that build
 * creates wraps each cancel and dismiss listener passed to its setters in a holder that keeps only
 * a weak reference, so the dialog never keeps a listener reachable on its own. On new-style
 * devices the window gravity follows the current orientation, and the full-width layout is applied
 * only on other devices.
 */
package com.transsion.transsion_gdpr;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.widgetslib.util.DeviceUtils;
import privacy.Styles;

import java.lang.ref.WeakReference;

class DialogBuilders {

    public static DialogBuilder createBuilder(Context context) {
        DialogBuilder builder = new DialogBuilder();
        builder.context = context;
        return builder;
    }

    private static class WeakCancelListener implements DialogInterface.OnCancelListener {

        private final WeakReference<DialogInterface.OnCancelListener> listenerRef;

        public WeakCancelListener(DialogInterface.OnCancelListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // The listener may already have been garbage collected, or may have been null from the
            // start; in either case the cancel event is dropped.
            DialogInterface.OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    private static class WeakDismissListener implements DialogInterface.OnDismissListener {

        private final WeakReference<DialogInterface.OnDismissListener> listenerRef;

        WeakDismissListener(DialogInterface.OnDismissListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    /**
     * Overrides both setters so any listener, including null, reaches Dialog inside a weak holder;
     * a caller must keep its own strong reference, or its callback stops firing once the listener
     * is collected.
     */
    private static class WeakListenerDialog extends Dialog {
        public WeakListenerDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void setOnCancelListener(@Nullable OnCancelListener listener) {
            super.setOnCancelListener(new WeakCancelListener(listener));
        }

        @Override
        public void setOnDismissListener(@Nullable OnDismissListener listener) {
            super.setOnDismissListener(new WeakDismissListener(listener));
        }
    }

    public static class DialogBuilder {

        private Context context;
        private Integer contentLayoutId;
        private View contentView;
        /**
         * Theme resource handed to the dialog constructor; it starts as Styles.host_dialog.
         */
        private Integer theme = Styles.host_dialog;
        /**
         * Boxed so that null leaves the dialog's own default untouched; build applies only a
         * non-null value.
         */
        private Boolean canceledOnTouchOutside;
        private boolean fullScreen;
        private boolean systemWindow;
        private Integer gravity;

        public DialogBuilder setCanceledOnTouchOutside(Boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DialogBuilder setContentView(View view) {
            contentView = view;
            return this;
        }

        /**
         * Makes the dialog span the full width
         */
        public DialogBuilder fullScreen() {
            fullScreen = true;
            return this;
        }

        public Dialog build() {
            Dialog dialog = new WeakListenerDialog(context, theme);

            int orientation = -1;

            // On new-style devices, landscape centers the window and any other orientation pins it
            // to the bottom; for example, ORIENTATION_PORTRAIT gives Gravity.BOTTOM.
            if (DeviceUtils.isNewStyle()) {
                orientation = context.getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    dialog.getWindow().setGravity(Gravity.CENTER);
                } else {
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
            }
            // A layout resource id wins over a view when both are set; with neither, the dialog
            // gets no content here.
            if (contentLayoutId != null) {
                dialog.setContentView(contentLayoutId);
            } else if (contentView != null) {
                dialog.setContentView(contentView);
            }
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            // Full width is skipped on new-style devices even when fullScreen() was called, so
            // those devices keep the orientation-based gravity chosen above.
            if (fullScreen && !DeviceUtils.isNewStyle()) {
                applyFullWidth(dialog);
            }
            // Runs after the orientation step, so an explicit gravity replaces the one chosen
            // there.
            if (gravity != null) {
                applyGravity(dialog, gravity);
            }

            if (systemWindow) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }

            return dialog;
        }

        /**
         * Clears the decor view padding so the content can reach both screen edges, then sets
         * width to MATCH_PARENT and height to WRAP_CONTENT; setAttributes is needed for the
         * changed params to take effect.
         */
        private void applyFullWidth(Dialog dialog) {
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        private void applyGravity(Dialog dialog, int gravity) {
            dialog.getWindow().setGravity(gravity);
        }
    }
}
