/*
 * Holds every dialog setting in fields until initContent sets the dialog layout. initContent then
 * builds the title row, message, list panel, custom panel and the three buttons from those fields.
 * After that, only setTitle, setCustomTitle, setMessage, setView and setCheckedItem change live
 * views; the other setters only take effect on a later initContent. A button click runs its
 * listener or sends its message, then dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.R;

/**
 * The view logic of {@link CustomAlertDialog}: keeps what the builder set and fills the dialog's
 * window (title and icon row, message, list, custom view, button bar) in {@link #initContent()}.
 * A button click calls its listener and then dismisses the dialog.
 */
class AlertController {

    private final Context context;
    /**
     * This dialog is passed to every listener, and it is dismissed after a button click or a pick
     * in a plain list.
     */
    private final DialogInterface dialog;
    private final Window window;

    private CharSequence title;
    /**
     * When not null it is shown in place of title, and setTitle clears it.
     */
    private CharSequence customTitle;
    private CharSequence message;
    private Drawable icon;
    private int iconId;
    private boolean titleVisible = true;
    private boolean centerTitle;
    private View customView;
    private int viewSpacing;

    /**
     * Three parallel arrays indexed by buttonIndex: 0 for positive, 1 for negative, 2 for neutral.
     */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    /**
     * A message is used only when its slot has no listener.
     */
    private final Message[] buttonMessages = new Message[3];
    private final Button[] buttons = new Button[3];

    private ListAdapter listAdapter;
    /**
     * When set, it fills the list panel instead of listAdapter.
     */
    private RecyclerView.Adapter<?> recyclerAdapter;
    private int choiceMode = AbsListView.CHOICE_MODE_NONE;
    private DialogInterface.OnClickListener itemListener;
    private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    /**
     * For a multi-choice array list, these values are updated in place as rows are toggled.
     */
    private boolean[] checkedItems;
    private Cursor cursor;
    /**
     * Integer column read for each row, where the value 1 means checked.
     */
    private String checkedColumn;
    /**
     * -1 means no row is checked when the list is built.
     */
    private int checkedItem = -1;
    private CharSequence itemsLabel;
    private boolean itemsLabelChecked;
    private DialogInterface.OnClickListener itemsLabelListener;

    private boolean inverseBackground;
    private boolean fullScreen;
    private boolean forceCenter;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelOnBackPressed;

    /**
     * These stay null until initContent, which is why the setters that touch views check them
     * first.
     */
    private TextView titleView;
    private TextView messageView;
    private ListView listView;

    AlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    // ---- title, message, icon ----

    void applyTitle(CharSequence title) {
        // applyTitle and applyMessage only store their value, unlike setTitle and setMessage,
        // which also refresh the shown views. applyTitle also keeps any custom title.
        this.title = title;
    }

    void applyMessage(CharSequence message) {
        this.message = message;
    }

    void setTitle(CharSequence title) {
        this.title = title;
        this.customTitle = null;
        // Does nothing before initContent, because titleView is still null.
        updateTitle();
    }

    void setCustomTitle(CharSequence customTitle) {
        this.customTitle = customTitle;
        updateTitle();
    }

    void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            // The message's parent container is hidden when the message is empty, so no blank gap
            // remains.
            messageView.setText(message);
            ((View) messageView.getParent()).setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    void setIcon(Drawable icon) {
        this.icon = icon;
    }

    void setIconId(int iconId) {
        this.iconId = iconId;
    }

    void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    void setCenterTitle(boolean centerTitle) {
        this.centerTitle = centerTitle;
    }

    void setView(int spacing, View view) {
        this.viewSpacing = spacing;
        this.customView = view;
        // When the panel is not there, as before initContent, initContent places the view later.
        View panel = window.findViewById(R.id.alert_custom_panel);
        if (panel != null) {
            fillCustomPanel((FrameLayout) panel);
        }
    }

    // ---- buttons ----

    void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // buttonIndex throws IllegalArgumentException for any code other than the three button
        // constants.
        int index = buttonIndex(which);
        buttonTexts[index] = text;
        buttonListeners[index] = listener;
        buttonMessages[index] = msg;
    }

    Button getButton(int which) {
        // Returns null until initContent has set up the buttons.
        return buttons[buttonIndex(which)];
    }

    /**
     * Maps the button constants to slots 0, 1 and 2.
     */
    private static int buttonIndex(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            case DialogInterface.BUTTON_NEUTRAL:
                return 2;
            default:
                throw new IllegalArgumentException("Button does not exist: " + which);
        }
    }

    // ---- lists ----

    void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // Each item array gets a stock platform row layout: plain here, single-choice or
        // multiple-choice in the next two methods.
        setListAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), listener);
    }

    void setSingleChoiceItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setSingleChoiceListAdapter(
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items), listener);
    }

    void setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                             DialogInterface.OnMultiChoiceClickListener listener) {
        this.listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, items);
        this.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE;
        // The array is stored, not copied, so toggles show up in the caller's array.
        this.checkedItems = checkedItems;
        this.multiChoiceListener = listener;
    }

    void setRecyclerAdapter(RecyclerView.Adapter<?> adapter, DialogInterface.OnClickListener listener) {
        this.recyclerAdapter = adapter;
        // No choice mode is set here, and setSingleChoiceRecyclerAdapter forwards to this same
        // method.
        this.itemListener = listener;
    }

    void setSingleChoiceRecyclerAdapter(RecyclerView.Adapter<?> adapter, DialogInterface.OnClickListener listener) {
        setRecyclerAdapter(adapter, listener);
    }

    void setListAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        this.listAdapter = adapter;
        // Resets the choice mode, so a plain adapter undoes any earlier single- or multi-choice
        // setting.
        this.choiceMode = AbsListView.CHOICE_MODE_NONE;
        this.itemListener = listener;
    }

    void setSingleChoiceListAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        this.listAdapter = adapter;
        this.choiceMode = AbsListView.CHOICE_MODE_SINGLE;
        this.itemListener = listener;
    }

    void setCursor(Cursor cursor, String labelColumn, DialogInterface.OnClickListener listener) {
        setListAdapter(cursorAdapter(cursor, labelColumn, android.R.layout.simple_list_item_1), listener);
    }

    void setSingleChoiceCursor(Cursor cursor, String labelColumn, DialogInterface.OnClickListener listener) {
        setSingleChoiceListAdapter(
                cursorAdapter(cursor, labelColumn, android.R.layout.simple_list_item_single_choice), listener);
    }

    void setMultiChoiceCursor(Cursor cursor, String labelColumn, String checkedColumn,
                              DialogInterface.OnMultiChoiceClickListener listener) {
        this.listAdapter = cursorAdapter(cursor, labelColumn, android.R.layout.simple_list_item_multiple_choice);
        this.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE;
        this.cursor = cursor;
        this.checkedColumn = checkedColumn;
        this.multiChoiceListener = listener;
    }

    private ListAdapter cursorAdapter(Cursor cursor, String labelColumn, int layout) {
        // Maps the one label column onto the row's text1 view. Flags 0 turns off the adapter's
        // automatic requery.
        return new SimpleCursorAdapter(context, layout, cursor,
                new String[]{labelColumn}, new int[]{android.R.id.text1}, 0);
    }

    /** A checkable row shown under the list; clicking it toggles it and reports index -1. */
    void setItemsLabel(CharSequence label, boolean checked, DialogInterface.OnClickListener listener) {
        this.itemsLabel = label;
        this.itemsLabelChecked = checked;
        this.itemsLabelListener = listener;
    }

    void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
        // Applied to the live list at once. Before initContent the index waits in checkedItem
        // until setupList uses it.
        if (listView != null && checkedItem >= 0) {
            listView.setItemChecked(checkedItem, true);
        }
    }

    // ---- window flags ----

    void setInverseBackground(boolean inverseBackground) {
        this.inverseBackground = inverseBackground;
    }

    void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    void setForceCenter(boolean forceCenter) {
        this.forceCenter = forceCenter;
    }

    void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    boolean isCancelable() {
        return cancelable;
    }

    void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    void setCancelOnBackPressed(boolean cancelOnBackPressed) {
        this.cancelOnBackPressed = cancelOnBackPressed;
    }

    /**
     * The width the dialog may take: the whole display width for a full-screen dialog, otherwise
     * the display's shorter side, so a landscape dialog is as wide as a portrait one.
     */
    int getScreenWidth() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // For a 1080 x 2340 display this gives 1080 in either orientation. In full screen it gives
        // the current width, for example 2340 in landscape.
        return fullScreen ? width : Math.min(width, height);
    }

    // ---- content ----

    void initContent() {
        // Sets the layout fresh, so every view field below is looked up again on each call.
        window.setContentView(R.layout.os_alert_dialog_layout);
        if (forceCenter) {
            // Otherwise the window keeps its default gravity.
            window.setGravity(Gravity.CENTER);
        }

        titleView = window.findViewById(R.id.alert_title);
        ImageView iconView = window.findViewById(R.id.alert_icon);
        // A drawable takes precedence over a resource id, and with neither the icon view is
        // hidden.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else if (iconId != 0) {
            iconView.setImageResource(iconId);
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleView.setGravity(centerTitle ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        updateTitle();

        messageView = window.findViewById(R.id.alert_message);
        // Now that messageView is set, setMessage both fills in the message and shows or hides its
        // container.
        setMessage(message);

        setupList(window.findViewById(R.id.alert_list_panel));
        fillCustomPanel(window.findViewById(R.id.alert_custom_panel));

        buttons[0] = setupButton(R.id.alert_button_positive, DialogInterface.BUTTON_POSITIVE);
        buttons[1] = setupButton(R.id.alert_button_negative, DialogInterface.BUTTON_NEGATIVE);
        buttons[2] = setupButton(R.id.alert_button_neutral, DialogInterface.BUTTON_NEUTRAL);
        // The bar is hidden when all three buttons have empty text.
        boolean anyButton = buttons[0].getVisibility() == View.VISIBLE
                || buttons[1].getVisibility() == View.VISIBLE || buttons[2].getVisibility() == View.VISIBLE;
        window.findViewById(R.id.alert_button_bar).setVisibility(anyButton ? View.VISIBLE : View.GONE);
    }

    private void updateTitle() {
        if (titleView == null) {
            return;
        }
        // The row is hidden when titleVisible is false or the text shown would be empty.
        CharSequence shown = customTitle != null ? customTitle : title;
        titleView.setText(shown);
        View row = window.findViewById(R.id.alert_title_template);
        row.setVisibility(titleVisible && !TextUtils.isEmpty(shown) ? View.VISIBLE : View.GONE);
    }

    private void fillCustomPanel(FrameLayout panel) {
        // Cleared first, so a setView after initContent replaces the old view instead of stacking
        // a second one.
        panel.removeAllViews();
        if (customView == null) {
            panel.setVisibility(View.GONE);
            return;
        }
        // A view can have only one parent, so it is detached from any earlier one before it is
        // added here.
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        panel.setPadding(viewSpacing, viewSpacing, viewSpacing, viewSpacing);
        panel.addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.setVisibility(View.VISIBLE);
    }

    private Button setupButton(int id, final int which) {
        Button button = window.findViewById(id);
        final int index = buttonIndex(which);
        // Null or empty text hides the button and leaves it without a click listener.
        if (TextUtils.isEmpty(buttonTexts[index])) {
            button.setVisibility(View.GONE);
            return button;
        }
        button.setText(buttonTexts[index]);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // The listener takes precedence over the message. With neither, the click still
            // dismisses the dialog.
            if (buttonListeners[index] != null) {
                buttonListeners[index].onClick(dialog, which);
            } else if (buttonMessages[index] != null) {
                // A copy is sent, so the stored message can be sent again on a later click.
                Message.obtain(buttonMessages[index]).sendToTarget();
            }
            // Dismissing after the callback means the listener still runs with the dialog open.
            dialog.dismiss();
        });
        return button;
    }

    private void setupList(LinearLayout panel) {
        panel.removeAllViews();
        // When both are set, the recycler adapter is used and the list adapter is ignored.
        if (recyclerAdapter != null) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyclerAdapter);
            panel.addView(recyclerView);
        } else if (listAdapter != null) {
            listView = new ListView(context);
            listView.setChoiceMode(choiceMode);
            listView.setAdapter(listAdapter);
            if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    // Checks come from the boolean array when one is given, otherwise from the
                    // cursor's checked column, and rows past the array stay unchecked. For
                    // example, checkedItems {true, false} with three rows checks row 0 only.
                    boolean checked = checkedItems != null ? i < checkedItems.length && checkedItems[i]
                            : cursor != null && cursor.moveToPosition(i)
                            && cursor.getInt(cursor.getColumnIndexOrThrow(checkedColumn)) == 1;
                    listView.setItemChecked(i, checked);
                }
            } else if (checkedItem >= 0) {
                listView.setItemChecked(checkedItem, true);
            }
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                    // The ListView has already toggled the row by the time this runs, so this is
                    // the row's new state.
                    boolean checked = listView.isItemChecked(position);
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = checked;
                    }
                    if (multiChoiceListener != null) {
                        multiChoiceListener.onClick(dialog, position, checked);
                    }
                    // A multi-choice pick never closes the dialog.
                    return;
                }
                if (itemListener != null) {
                    itemListener.onClick(dialog, position);
                }
                // A plain list closes on a pick; a single-choice list stays open for its buttons.
                if (choiceMode == AbsListView.CHOICE_MODE_NONE) {
                    dialog.dismiss();
                }
            });
            panel.addView(listView);
        }
        if (itemsLabel != null) {
            final CheckedTextView label = (CheckedTextView) View.inflate(context,
                    android.R.layout.simple_list_item_multiple_choice, null);
            label.setText(itemsLabel);
            label.setChecked(itemsLabelChecked);
            label.setOnClickListener(v -> {
                // The row toggles its own check mark. The listener gets -1 as its position, which
                // sets it apart from list rows, and the new check state is not passed to it.
                label.toggle();
                if (itemsLabelListener != null) {
                    itemsLabelListener.onClick(dialog, -1);
                }
            });
            panel.addView(label);
        }
        // The panel is hidden when it holds neither a list nor the label row.
        panel.setVisibility(panel.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
