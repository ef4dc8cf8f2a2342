/*
 * Builds a full-screen text-entry dialog from an inflated layout that holds a material edit field,
 * and wires a text watcher, a focus listener and fold-aware window handling. The constructor
 * inflates the layout and finds the field. Fluent setters then configure the builder, and
 * buildDialog creates the dialog, hooks up the fold manager, sets the soft-input mode and can
 * schedule focus plus the keyboard. Edits re-enable the positive button, update the counter and
 * clear errors. Dismissal tells the fold manager, removes the layout listener, runs the caller's
 * listener, releases the field and resets the focus flag so a rebuilt dialog can focus again.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resources.ColorResources;
import app.resources.IdResources;
import app.resources.LayoutIds;
import app.resources.StringIds;

import com.transsion.widgetslib.util.InputDialogFoldManager;
import com.transsion.widgetslib.widget.editext.ExtendedEditText;
import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

import java.lang.ref.WeakReference;

/**
 * Registers itself as the edit field's focus listener in setupEditText, so focus changes recolor
 * the divider and recheck the positive button.
 */
public class InputDialog implements View.OnFocusChangeListener {

    private CustomAlertDialog.Builder builder;
    private Context context;
    private View contentView;
    private EditTextHandler handler;
    private ExtendedEditText editText;
    private OSMaterialEditText materialEditText;
    private View dividerView;
    private TextView counterText;
    private TextView errorText;
    private int errorColor;
    private int neutralColor;
    private int focusColor;
    private String maxCountTip;
    private boolean autoShowKeyboard;
    /**
     * Defaults to true, so the positive button follows whether the field is non-empty unless the
     * caller turns this off.
     */
    private boolean autoEnablePositive = true;
    /**
     * The global-layout listener fires on every layout pass; this flag limits it to one focus
     * request per showing and is cleared in onDialogDismiss.
     */
    private boolean focusRequested;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * When true, buildDialog installs no dismiss listener, so neither onDialogDismiss cleanup nor
     * the caller's dismiss listener runs automatically.
     */
    private boolean dismissDisabled;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private InputDialogFoldManager foldManager;

    public InputDialog(Context context) {
        this.context = context;
        builder = new CustomAlertDialog.Builder(context);
        builder.setFullScreen(true);
        // Colors are resolved before setupEditText because the TextCountWatcher created there
        // copies the neutral and focus colors when it is built; reordering would leave it holding
        // zeros.
        this.errorColor = ContextCompat.getColor(this.context, ColorResources.os_red_basic_color);
        this.neutralColor = ContextCompat.getColor(this.context, ColorResources.os_gray_secondary_color);
        this.focusColor = ContextCompat.getColor(this.context, ColorResources.os_fill_primary_color);
        // A new object has no content view yet, so the layout is always inflated here, and
        // setupEditText depends on it.
        if (this.contentView == null) {
            inflateView();
        }
        setupEditText();
        this.handler = new EditTextHandler(this.editText);
        this.foldManager = new InputDialogFoldManager();
    }

    static class EditTextHandler extends Handler {
        private WeakReference<EditText> editTextRef;

        public EditTextHandler(EditText editText) {
            super(Looper.getMainLooper());
            this.editTextRef = new WeakReference(editText);
        }
    }

    /**
     * Trims the hint to the field's inner width with a trailing ellipsis; a null or empty hint
     * leaves the current hint unchanged.
     */
    private void updateEllipsizedHint(final CharSequence fullHint) {
        if (editText == null || TextUtils.isEmpty(fullHint)) {
            return;
        }

        // Posted so the width is measured after layout.
        editText.post(new Runnable(){

            @Override
            public void run() {
                // For example, a 600px-wide field with 24px padding on each side leaves 552px for
                // the hint text.
                int availableWidth = editText.getWidth() - editText.getPaddingStart() - editText.getPaddingEnd();
                String clipped = TextUtils.ellipsize(fullHint, editText.getPaint(), availableWidth, TextUtils.TruncateAt.END).toString();
                editText.setHint(clipped);
            }
        });
    }

    private void inflateView() {
        // Inflated with no parent and handed to the builder as its custom view; every later
        // findViewById searches this view.
        this.contentView = LayoutInflater.from(this.context).inflate(LayoutIds.os_input_dialog_layout, null);
        builder.setCustomView(this.contentView);
    }

    private void setupEditText() {
        // The layout must hold an OSMaterialEditText under this id or the cast throws; the inner
        // ExtendedEditText taken from it is the field every other method uses.
        OSMaterialEditText osMaterialEditText = (OSMaterialEditText) this.contentView.findViewById(IdResources.input_edit_text);
        this.materialEditText = osMaterialEditText;
        osMaterialEditText.setContentPadding(0, 0, 0, 0);
        ExtendedEditText editText = this.materialEditText.getEditText();
        this.editText = editText;
        editText.setOnFocusChangeListener(this);
        this.editText.addTextChangedListener(new TextCountWatcher(this, 0));
        this.maxCountTip = this.context.getString(StringIds.os_dialog_input_tip_max);
    }

    /**
     * Holds the dialog weakly, so a watcher left on the field does not keep the dialog reachable;
     * the colors are copied once, and later changes to the dialog's colors are not seen.
     */
    private static class TextCountWatcher implements TextWatcher {
        private WeakReference<InputDialog> dialogRef;
        private int displayMax;
        private int focusColor;
        private int neutralColor;

        public TextCountWatcher(InputDialog dialog, int maxLength) {
            if (dialog == null) {
                return;
            }
            this.dialogRef = new WeakReference(dialog);
            this.displayMax = maxLength;
            this.neutralColor = dialog.neutralColor;
            this.focusColor = dialog.focusColor;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        @SuppressLint({"DefaultLocale"})
        public void afterTextChanged(Editable s) {
            InputDialog dialog = this.dialogRef.get();
            if (dialog == null) {
                return;
            }
            // -1 is DialogInterface.BUTTON_POSITIVE; it is enabled only while the text is
            // non-empty.
            if (dialog.getButton(-1) != null && dialog.getAutoEnablePositive()) {
                dialog.getButton(-1).setEnabled(s.toString().length() > 0);
            }
            // Visibility 0 is View.VISIBLE. With displayMax 20, five characters show "5/20" and
            // exactly twenty show "20/20"; past the maximum the label is left as it was. With
            // displayMax 0, as both call sites pass, no branch matches and the label never
            // changes.
            if (dialog.counterText != null && dialog.counterText.getVisibility() == 0) {
                int count = s.length();
                if (count < this.displayMax) {
                    dialog.counterText.setText("" + String.format("%d", Integer.valueOf(count)) + "/" + String.format("%d", Integer.valueOf(this.displayMax)));
                } else if (count == this.displayMax && count != 0) {
                    dialog.counterText.setText("" + String.format("%d", Integer.valueOf(this.displayMax)) + "/" + String.format("%d", Integer.valueOf(this.displayMax)));
                }
            }
            // Any edit clears a visible error, which also restores the neutral divider and leaves
            // error mode.
            if (dialog.errorText != null && dialog.errorText.getVisibility() == 0) {
                dialog.setErrorText("");
            }
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public InputDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public InputDialog setAutoShowKeyboard(boolean autoShowKeyboard) {
        this.autoShowKeyboard = autoShowKeyboard;
        return this;
    }

    public InputDialog setTitle(int title) {
        this.builder.setCustomTitle(title);
        return this;
    }

    /**
     * Call after the setters, since the builder's state and the autoShowKeyboard flag are read
     * only here; setting them afterwards has no effect on this dialog.
     */
    public CustomAlertDialog buildDialog() {
        CustomAlertDialog dialog = this.builder.create();
        // The window is attached before the state listener is set, so show, hide and configuration
        // events reach a fold manager that already knows the window.
        this.foldManager.attach(dialog.getWindow());

        dialog.setStateListener(new CustomAlertDialog.DialogStateListener() {
            @Override
            public void onHide() {
                foldManager.dispatchUnregister();
            }

            @Override
            public void onConfigurationChanged(Configuration config) {
                foldManager.dispatchConfigurationChanged(config);
            }

            @Override
            public void onShow() {
                foldManager.dispatchShow();
            }
        });

        // When the fold engine is usable, the window does not resize for the keyboard and layout
        // is left to the fold manager; otherwise the window resizes.
        dialog.getWindow().setSoftInputMode(foldManager.canUseFoldEngine() ?
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING :
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (this.autoShowKeyboard && this.editText != null) {
            // Places the caret after any prefilled text.
            if (this.editText.getText().length() != 0) {
                ExtendedEditText extendedEditText = this.editText;
                extendedEditText.setSelection(extendedEditText.getText().length());
            }
            // Waits for a layout pass so requestFocus reaches an attached field; the keyboard is
            // then asked for 200 ms later.
            this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!InputDialog.this.focusRequested) {
                        InputDialog.this.focusRequested = true;
                        InputDialog.this.editText.requestFocus();
                        InputDialog.this.editText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) InputDialog.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(InputDialog.this.editText, 0);
                            }
                        }, 200L);
                    }
                }
            };
            // Stays registered until onDialogDismiss removes it.
            this.editText.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
        if (!this.dismissDisabled) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog2) {
                    InputDialog.this.onDialogDismiss(dialog2);
                }
            });
        }
        return dialog;
    }

    /**
     * Order matters: the fold manager is told first, then the listener is removed, then the caller
     * is notified while the field is still usable, and only then is the field released.
     */
    public void onDialogDismiss(DialogInterface dialog) {
        this.foldManager.dispatchDismiss();
        if (this.layoutListener != null && this.editText != null) {
            if (this.editText.getViewTreeObserver() != null) {
                // The listener is removed and forgotten only when the observer is non-null;
                // otherwise the reference is kept.
                this.editText.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
                this.layoutListener = null;
            }
        }
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
        ExtendedEditText extendedEditText = this.editText;
        if (extendedEditText != null) {
            extendedEditText.release();
        }
        // Cleared so the next dialog built from this object requests focus again.
        this.focusRequested = false;
    }

    /**
     * Reads the builder's dialog field, so it returns buttons of the dialog the builder most
     * recently created.
     */
    public Button getButton(int whichButton) {
        return this.builder.dialog.getButton(whichButton);
    }

    public boolean getAutoEnablePositive() {
        return this.autoEnablePositive;
    }

    public EditText getEditText() {
        return this.editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Uses the focus color while focused and the neutral color otherwise, then rechecks the
        // positive button against the current text.
        View view = this.dividerView;
        if (view != null) {
            view.setBackgroundColor(hasFocus ? this.focusColor : this.neutralColor);
        }
        if (getButton(-1) != null && this.autoEnablePositive) {
            getButton(-1).setEnabled(this.editText.getText().toString().length() > 0);
        }
    }

    /**
     * Whether back and a touch outside may cancel the dialog.
     */
    public InputDialog setCancelable(boolean cancelable) {
        this.builder.setCancelable(cancelable);
        return this;
    }

    /**
     * Looks up the error view on each call; an empty string hides it.
     */
    public InputDialog setErrorText(CharSequence errorString) {
        // A null string counts as empty. A visible error turns the divider to the error color, and
        // either way the wrapper's error mode is set to match.
        this.errorText = (TextView) this.contentView.findViewById(IdResources.error_text);
        this.errorText.setText(errorString);
        if (TextUtils.isEmpty(errorString)) {
            this.errorText.setVisibility(View.GONE);
            View view = this.dividerView;
            if (view != null) {
                view.setBackgroundColor(this.neutralColor);
            }
        } else {
            this.errorText.setVisibility(View.VISIBLE);
            View view2 = this.dividerView;
            if (view2 != null) {
                view2.setBackgroundColor(this.errorColor);
            }
        }
        setErrorState(!TextUtils.isEmpty(errorString));
        return this;
    }

    public InputDialog setPositiveInputListener(int textId, OnInputConfirmListener listener) {
        return setPositiveInputListener(this.context.getText(textId), listener);
    }

    /**
     * The listener receives the field's text as it is at the moment of the click; a null listener
     * makes the click do nothing here.
     */
    public InputDialog setPositiveInputListener(CharSequence text, final OnInputConfirmListener listener) {
        this.builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OnInputConfirmListener onInputConfirmListener = listener;
                if (onInputConfirmListener != null) {
                    onInputConfirmListener.onConfirm(InputDialog.this.editText.getText().toString());
                }
            }
        });
        return this;
    }

    public InputDialog setInputText(CharSequence text, CharSequence hint, OnEditTextReadyListener readyListener) {
        // Setting the text fires the registered watchers, so the positive button and counter are
        // updated before the hint is trimmed and the ready listener gets the field.
        this.editText.setText(text);
        updateEllipsizedHint(hint);
        if (readyListener != null) {
            readyListener.onReady(this.editText);
        }
        return this;
    }

    public InputDialog setDefaultText(String text) {
        // Adds a watcher alongside the one registered in setupEditText, so each call adds one
        // more; setting the text then runs all of them.
        this.editText.addTextChangedListener(new TextCountWatcher(this, 0));
        this.editText.setText(text);
        return this;
    }

    public InputDialog setAutoEnablePositive(boolean autoEnablePositive) {
        this.autoEnablePositive = autoEnablePositive;
        return this;
    }

    public InputDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(this.context.getText(textId), listener);
    }

    public InputDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Does nothing if the material wrapper was not found.
     */
    public void setErrorState(boolean error) {
        OSMaterialEditText oSMaterialEditText = this.materialEditText;
        if (oSMaterialEditText != null) {
            oSMaterialEditText.setErrorMode(error);
        }
    }

    public interface OnEditTextReadyListener {
        void onReady(EditText editText);
    }

    public interface OnInputConfirmListener {
        void onConfirm(String str);
    }
}
