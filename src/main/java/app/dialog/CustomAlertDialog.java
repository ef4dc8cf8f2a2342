package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

import com.transsion.widgetslib.util.DeviceUtils;

import resources.ThemeResources;

public class CustomAlertDialog extends Dialog {

    private DialogStateListener stateListener;
    /**
     * Built during field initialization, which runs after the Dialog constructor, so getContext()
     * and getWindow() already return the themed context and window here.
     */
    private AlertController controller = new AlertController(getContext(), this, getWindow());

    /**
     * Callbacks fire before the superclass acts: onShow before show(), onHide before hide(), and
     * onConfigurationChanged after the DeviceUtils calls.
     */
    interface DialogStateListener{
        void onShow();
        void onHide();

        void onConfigurationChanged(Configuration config);
    }

    public CustomAlertDialog(Context context, int theme){
        // The theme is resolved before the superclass sees it, so a zero or other small value
        // never reaches Dialog as a theme id.
        super(context, resolveTheme(context, theme));
    }

    private static int resolveTheme(Context context, int themeResId) {
        // Values below 0x01000000 cannot be real resource ids, so 0 (the Builder default) and any
        // small number fall back to ThemeResources.OS_Dialog_Alert_Base.
        if (themeResId >= 0x01000000) { // start of real resource IDs.
            return themeResId;
        } else {
            return ThemeResources.OS_Dialog_Alert_Base;
        }
    }

    public Button getButton(int whichButton) {
        return controller.getButton(whichButton);
    }

    public void onConfigurationChanged(Configuration newConfig){
        // Passes the controller's current cancel flags and screen width again, so the values set
        // in create() are reapplied after a configuration change.
        DeviceUtils.setupDialogWindow(getContext(), this, controller.isCancelable(), controller.isCanceledOnTouchOutside(), controller.getScreenWidth());
        DeviceUtils.updateDialogLayout(this);
        if(stateListener != null){
            stateListener.onConfigurationChanged(newConfig);
        }
    }

    public void setMessage(CharSequence message) {
        controller.setMessage(message);
    }

    /**
     * Only one listener is held; a second call replaces the first, and passing null turns all
     * callbacks off.
     */
    public void setStateListener(DialogStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Set the view to display in that dialog.
     */
    public void setCustomView(View view) {
        // Spacing 0 matches the Builder's setCustomView, which also sets viewSpacing to 0.
        controller.setView(0, view);
    }

    @Override
    public void hide() {
        // 处理 Dialog 显示/隐藏状态
        if(stateListener != null){
            stateListener.onHide();
        }
        super.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the controller fills a window whose content setup has
        // already started; DeviceUtils.updateDialogLayout then runs on the filled content.
        controller.initContent();
        DeviceUtils.updateDialogLayout(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        controller.setTitle(title);
    }

    @Override
    public void show() {
        // 处理 Dialog 显示/隐藏状态
        if(stateListener != null){
            stateListener.onShow();
        }
        super.show();
    }

    /**
     * Builds a {@link CustomAlertDialog}; the setters support chained calls.
     */
    public static class Builder {
        public final AlertParams params;
        public CustomAlertDialog dialog;
        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            // The params context and the dialog both use the same resolved theme, so text read
            // through params.context matches the dialog's styling.
            params = new AlertParams(
                    new ContextThemeWrapper(context,
                            CustomAlertDialog.resolveTheme(
                                    context,
                                    themeResId)));
            // The dialog is created here, not in create(), so every create() call returns and
            // reconfigures this same instance rather than a new one.
            dialog = new CustomAlertDialog(params.context,
                    CustomAlertDialog.resolveTheme(
                            context,
                            themeResId));
        }
        /**
         * Returns a {@link Context} with the appropriate theme for dialogs created by this Builder.
         *
         * @return A Context for built Dialogs.
         */
        public Context getContext2() {
            return params.context;
        }

        public Builder setInverseBackground(boolean showInverse) {
            params.forceInverseBackground = showInverse;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.  Default is true.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.cancelOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Sets the title displayed in the {@link Dialog}.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCustomTitle(int titleId) {
            // The resource is read right away through the themed context, so a later theme or
            // locale change does not alter text already stored.
            params.customTitle = params.context.getText(titleId);
            return this;
        }

        /**
         * Sets the title displayed in the {@link Dialog}.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCustomTitle(CharSequence title) {
            params.customTitle = title;
            return this;
        }

        /**
         * Set a message to be displayed in the Dialog
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(int stringResId) {
            params.message = params.context.getText(stringResId);
            return this;
        }

        public Builder setMessage(CharSequence message){
            params.message = message;
            return this;
        }

        /**
         * Set the view to display in that dialog.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCustomView(View view) {
            params.customView = view;
            // Any earlier spacing is dropped; a custom view is always laid out with zero spacing.
            params.viewSpacing = 0;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            final OnClickListener listener) {
            params.items = items;
            params.itemClickListener = listener;
            // Stored apart from items; applyTo passes it to the controller only when
            // isSingleChoice is set.
            params.checkedItem = checkedItem;
            // Both single and multi flags can end up true if both setters are called; applyTo then
            // takes the multi-choice branch.
            params.isSingleChoice = true;
            return this;
        }

        /**
         * Sets a list of items to be displayed in the dialog as the content, each with a
         * checked state.
         *
         * @param items the text of the items to be displayed in the list.
         * @param checkedItems specifies which items are checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           final OnMultiChoiceClickListener listener) {
            params.items = items;
            params.multiChoiceListener = listener;
            params.checkedItems = checkedItems;
            params.isMultiChoice = true;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param textId The resource id of the text to display in the positive button
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            params.positiveText = params.context.getText(textId);
            params.positiveListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param text The text to display in the positive button
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param textId The resource id of the text to display in the negative button
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            params.negativeText = params.context.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param text The text to display in the negative button
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        /**
         * Set the {@link Drawable} to be used as the icon.
         */
        public Builder setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot be chained.
         */
        public void setFullScreen(boolean fullScreen) {
            params.fullScreen = fullScreen;
        }

        /**
         * Creates a {@link CustomAlertDialog} with the arguments supplied to this builder. It does not
         * show the dialog. Use {@link #show()} to create and display it in one call.
         */
        public CustomAlertDialog create() {
            // Create the dialog
            params.applyTo(dialog.controller);
            dialog.setCancelable(params.cancelable);
            dialog.setCanceledOnTouchOutside(params.cancelOnTouchOutside);
            // With forceCenter set, cancel and dismiss listeners are not attached at all.
            if(!params.forceCenter){
                dialog.setOnCancelListener(params.cancelListener);
                dialog.setOnDismissListener(params.dismissListener);
            }
            // A null key listener leaves any listener already on the dialog in place.
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            // Runs last so DeviceUtils.setupDialogWindow sees the screen width from a controller that
            // applyTo has already filled.
            DeviceUtils.setupDialogWindow(params.context, dialog, params.cancelable, params.cancelOnTouchOutside, dialog.controller.getScreenWidth());
            return dialog;
        }

        /**
         * Creates a {@link CustomAlertDialog} with the arguments supplied to this builder and
         * shows it.
         */
        public CustomAlertDialog show() {
            CustomAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }
}
