/*
 * Holds every setting a dialog builder collects and, through applyTo, copies them into an
 * AlertController in one pass. Fields are public and mutable, so a builder writes them directly
 * and applyTo reads them when the dialog is created. The cancel flags start true from the
 * constructor, while the list mode flags and content sources start unset.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Data for AlertController
 */
public final class AlertParams {

    public final Context context;
    public boolean cancelable;
    public boolean cancelOnTouchOutside;
    public boolean cancelOnBackPressed;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnKeyListener keyListener;
    public boolean titleVisible = true;
    public boolean[] checkedItems;
    // Checked flag passed together with itemsLabel
    public boolean itemsCheckedFlag;
    // Indicate that a list is single choice mode.
    // 记录 单选 复选
    public boolean isSingleChoice;
    public boolean isMultiChoice;
    // Defaults to -1
    public int checkedItem = -1;

    public boolean forceInverseBackground = true;
    public boolean fullScreen;
    public boolean forceCenter;
    public boolean showDividers =  true;

    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    // View 间距
    public int viewSpacing;
    /**
     * {@link AlertParams}
     * Default constructor.
     *
     * @param context context used by the dialog's builder.
     */
    public AlertParams(Context context) {
        this.context = context;
        // Both cancel flags start true and stay on unless a builder setter clears them;
        // cancelOnBackPressed is not set here and keeps the Java default false.
        cancelable = true;
        cancelOnTouchOutside = true;
    }

    /**
     * Pushes the stored values into the controller in a fixed order: text, icon, view and all
     * three buttons first, then at most one list source, then the label row, the checked item and
     * the window flags. Buttons are passed even when their text is null.
     */
    public void applyTo(AlertController dialog) {
        dialog.applyTitle(title);
        dialog.applyMessage(message);
        dialog.setIcon(icon);
        dialog.setCustomTitle(customTitle);
        dialog.setView(viewSpacing, customView);
        dialog.setCancelOnBackPressed(cancelOnBackPressed);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
        dialog.setTitleVisible(titleVisible);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null);
        dialog.setCenterTitle(centerTitle);
        dialog.setIconId(iconId);
        // Multi choice wins over single choice, which wins over a plain list, so with both flags
        // set only this branch runs. Inside each mode items beat any adapter and adapters beat the
        // cursor; this branch never looks at the adapters.
        if (isMultiChoice) {
            if (items != null) {
                dialog.setMultiChoiceItems(items, checkedItems, multiChoiceListener);
            }else if(cursor != null){
                dialog.setMultiChoiceCursor(cursor, labelColumn, isCheckedColumn, multiChoiceListener);
            }
        }else if(isSingleChoice){
            if (items != null) {
                dialog.setSingleChoiceItems(items, itemClickListener);
            } else if (adapter != null || listAdapter != null) {
                // With both adapters set, the RecyclerView adapter is used and listAdapter is
                // ignored.
                if(adapter != null){
                    dialog.setSingleChoiceRecyclerAdapter(adapter, itemClickListener);
                }else {
                    dialog.setSingleChoiceListAdapter(listAdapter, itemClickListener);
                }
            }else if(cursor != null){
                dialog.setSingleChoiceCursor(cursor, labelColumn, itemClickListener);
            }
        }else {
            if (items != null) {
                dialog.setItems(items, itemClickListener);
            }else if(adapter != null || listAdapter != null){
                if(adapter != null){
                    dialog.setRecyclerAdapter(adapter, itemClickListener);
                }else {
                    dialog.setListAdapter(listAdapter, itemClickListener);
                }
            }else if(cursor!=null){
                dialog.setCursor(cursor, labelColumn, itemClickListener);
            }
        }
        // Applied after whichever list was chosen, in any mode, and it shares the item click
        // listener.
        if(itemsLabel != null){
            dialog.setItemsLabel(itemsLabel, itemsCheckedFlag, itemClickListener);
        }
        // checkedItem, which defaults to -1, reaches the controller only in single-choice mode;
        // the multi-choice state comes from checkedItems instead.
        if(isSingleChoice){
            dialog.setCheckedItem(checkedItem);
        }
        dialog.setInverseBackground(forceInverseBackground);
        dialog.setFullScreen(fullScreen);
        dialog.setForceCenter(forceCenter);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    // 点击事件
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public DialogInterface.OnClickListener itemClickListener;
    // 标题
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public int iconId;
    public Drawable icon;
    public CharSequence customTitle;
    public CharSequence[] items;
    public CharSequence itemsLabel;

    public ListAdapter listAdapter;
    public RecyclerView.Adapter<?> adapter;
    public View customView;

    public boolean centerTitle;
    // 下面是通过cursor来创建
    public Cursor cursor;
    public String labelColumn;
    public String isCheckedColumn;
}
