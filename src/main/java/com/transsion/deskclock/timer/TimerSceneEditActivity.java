/*
 * Edits one timer scene and writes it back into the scene list stored in ClockPrefs under
 * "key_scene_list". A scene holds a duration from three number wheels, a name, a sticker choice
 * and a screen-hint switch. onCreate inflates a layout picked by text direction and wires the
 * views in initView. It then fills them from saved instance state or, through restoreFromScene,
 * from the stored scene at the intent's "scene_item" index, using defaults when that index is -1.
 * Edits set itemClicked, so leaving asks whether to save. saveScene checks the duration, updates
 * or appends the SceneItem, logs analytics and finishes, while wheel changes post a delayed haptic
 * check to a background handler.
 */
package com.transsion.deskclock.timer;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.BaseActivity;
import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.hubsdk.api.internal.os.TranBackgroundThread;
import com.transsion.libcore.base.BaseRecyclerAdapter;
import com.transsion.widgetslib.util.DeviceUtils;
import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;
import com.transsion.widgetslistitemlayout.OSListItemView;

import app.clock.util.ClockPrefs;
import app.clock.util.LayoutUtils;
import app.clock.util.VibrateHelper;
import app.config.GoFeatureFlags;
import app.dialog.CustomAlertDialog;
import app.dialog.InputDialog;

import analytics.Analytics;

import model.SceneItem;

import fold.FoldEventSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 场景编辑页面
 */
public class TimerSceneEditActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * The row that toggles the screen-hint switch; it is hidden when GoFeatureFlags.anyGoSupport
     * is set.
     */
    OSListItemView hintItem;
    private Switch hintSwitch;
    private LinearLayout contentLayout;
    OSListItemView sceneNameItem;
    OSListItemView stickItem;
    private NumberWheelView hourWheel;
    private NumberWheelView minuteWheel;
    private NumberWheelView secondWheel;
    private ImageView saveButton;
    private TextView sceneNameView;
    private TextView stickNameView;
    private View timepickerView;

    /**
     * Created only in initHelpers, the last step of onCreate, so it is null while the views are
     * restored; scheduleWheelRefresh and WindowFocusRunnable check it before use.
     */
    private VibrateHelper helper;
    /**
     * A single shared instance, so hasCallbacks and removeCallbacks on the background handler can
     * find the one pending focus check.
     */
    private WindowFocusRunnable focusRunnable;
    /**
     * A list view of stickerDrawables from Arrays.asList; the sticker grid adapter takes it as its
     * data.
     */
    private List<Integer> stickerIds;
    /**
     * Sticker at position i is labelled with sceneNames[i] everywhere in this class, so this array
     * and the scene-name array are read with the same index.
     */
    private Integer[] stickerDrawables = {
        R.drawable.timer_scene_selector_default,
        R.drawable.timer_scene_selector_meeting,
        R.drawable.timer_scene_selector_nap,
        R.drawable.timer_scene_selector_exercise,
        R.drawable.timer_scene_selector_focus_on,
        R.drawable.timer_scene_selector_work
    };
    /**
     * Position in scenes of the scene being edited, or -1 when a new scene is being created.
     */
    private int sceneIndex;
    private TimerStickerAdapter stickerAdapter;
    private String[] sceneNames;
    /**
     * Chosen sticker position; saved under "stick_which" and used to mark the selected cell when
     * the sticker dialog opens.
     */
    private int stickerIndex = 0;
    private List<SceneItem> scenes = new ArrayList<>();
    /**
     * The sticker dialog and its view are built on first use and then reused for later openings.
     */
    private View stickerDialogView;
    private CustomAlertDialog stickerDialog;
    private ClockPrefs sceneStore;
    /**
     * True once the user changes any field; it makes back and navigation ask before leaving, and
     * it survives recreation through "isClickWidget".
     */
    private boolean itemClicked = false;
    private TranBackgroundThread backgroundThread;
    /**
     * Live text of the open name dialog, kept so a recreated screen can reopen the dialog with the
     * same input.
     */
    private String editedName;
    /**
     * True from the moment the name dialog is shown until it is dismissed.
     */
    private boolean nameDialogShown;

    /**
     * Wheel data starts at 0, so a wheel position equals its minute value, which saveScene relies
     * on when it reads getSelectedItemPosition as minutes.
     */
    private void setupMinuteWheel() {
        ArrayList<Integer> minuteData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteData.add(i);
        }
        minuteWheel.setData(minuteData);

        WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelItemChanged(int newIndex, int newValue) {
                // Any value change may trigger a haptic tick; selecting an item counts as an edit.
                scheduleWheelRefresh();
            }

            @Override
            public void onWheelSelected(int newValue) {
                itemClicked = true;
            }

            @Override
            public void onWheelScroll(int newValue) {
            }

            @Override
            public void onWheelScrollStateChanged(int newValue) {
            }
        };
        minuteWheel.setOnWheelChangedListener(listener);
    }

    /**
     * Same scheme as the minute wheel: positions 0 to 59 are the seconds value.
     */
    private void setupSecondWheel() {
        ArrayList<Integer> secondData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            secondData.add(i);
        }
        secondWheel.setData(secondData);

        WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelItemChanged(int newIndex, int newValue) {
                scheduleWheelRefresh();
            }

            @Override
            public void onWheelSelected(int newValue) {
                itemClicked = true;
            }

            @Override
            public void onWheelScroll(int newValue) {
            }

            @Override
            public void onWheelScrollStateChanged(int newValue) {
            }
        };
        secondWheel.setOnWheelChangedListener(listener);
    }

    /**
     * Runs after the state restore in onCreate, so wheel changes made during that restore see a
     * null helper.
     */
    private void initHelpers() {
        helper = new VibrateHelper(this);
        focusRunnable = new WindowFocusRunnable();
    }

    /**
     * Toolbar navigation behaves like back: it prompts when something was edited and finishes
     * directly otherwise.
     */
    private void onNavigationClick(View v) {
        if (itemClicked) {
            showSaveConfirmDialog();
        } else {
            finish();
        }
    }

    /**
     * Blank input falls back to the first built-in name; for example "   " trims to "" and shows
     * sceneNames[0].
     */
    private void applySceneName(String inputName) {
        String name = inputName.trim();
        if (name.equals("")) {
            name = sceneNames[0];
        }
        if (sceneNameView != null) {
            sceneNameView.setText(name);
            // Called after every text change so the row updates how its description text is shown.
            sceneNameItem.refreshDescribeVisibility();
        }
    }

    private void scheduleWheelRefresh() {
        Handler handler = backgroundThread.getHandler();
        // This does nothing unless the VibrateHelper.hapticSupported flag is set and the background handler exists. It
        // also does nothing while a check is already queued, so rapid wheel scrolling posts at
        // most one pending focus check.
        if (!VibrateHelper.hapticSupported || handler == null || handler.hasCallbacks(focusRunnable)) {
            return;
        }
        // With focus, any queued check is replaced by one that runs 50 ms later; without focus,
        // vibration is stopped and the wheels are re-snapped to their current positions.
        if (hourWheel.hasWindowFocus()) {
            handler.removeCallbacks(focusRunnable);
            handler.postDelayed(focusRunnable, 50L);
            return;
        }
        handler.removeCallbacks(focusRunnable);
        if (helper != null) {
            helper.cancelVibration();
        }
        resetWheelPositions();
    }

    private void saveScene() {
        // Re-reads the stored list, so the save applies to the current stored entries rather than
        // the copy loaded in onCreate.
        scenes = sceneStore.getList("key_scene_list");

        int hour = hourWheel.getSelectedItemPosition();
        int minute = minuteWheel.getSelectedItemPosition();
        int second = secondWheel.getSelectedItemPosition();
        boolean isHourZero = hour == 0;
        boolean isMinuteZero = minute == 0;
        // The minimum duration is 5 seconds: 0:00:04 is rejected with a short toast, while 0:00:05
        // and 0:01:00 pass.
        boolean isSecondTooSmall = second < 5;
        if (isHourZero && isMinuteZero && isSecondTooSmall) {
            Toast.makeText(this, getResources().getString(R.string.timer_timepicker_toast_text), 0).show();
            return;
        }

        SceneItem item = new SceneItem();
        item.setHour(hour);
        item.setMinutes(minute);
        item.setSecond(second);
        // The hint defaults to on when the layout has no switch.
        item.setScreenHint(hintSwitch == null || hintSwitch.isChecked());
        boolean foundMatchInName = false;
        // A name equal to a built-in name is stored as its index, other text as a literal name.
        // The icon index comes from the sticker label text, not from stickerIndex, and on
        // duplicate names the last match wins.
        for (int i = 0; i < sceneNames.length; i++) {
            if (sceneNameView != null && sceneNameView.getText().toString().equals(sceneNames[i])) {
                item.setNameId(i);
                foundMatchInName = true;
            }
            if (stickNameView != null && stickNameView.getText().toString().equals(sceneNames[i])) {
                item.setIconIndex(i);
            }
        }
        if (!foundMatchInName) {
            item.setName(sceneNameView == null ? "" : sceneNameView.getText().toString());
        }
        // clear extra scenes when more than 6 exist
        if (scenes.size() > 6) {
            // Drops everything past the sixth entry; with 8 entries, indices 7 and then 6 are
            // removed.
            for (int i2 = scenes.size() - 1; i2 >= 6; i2--) {
                scenes.remove(i2);
            }
        }
        // check if editing existing scene
        if (sceneIndex != -1) {
            // Keeps the stored id so the replaced entry keeps its identity in the list.
            item.setId(scenes.get(sceneIndex).getId());
            scenes.set(sceneIndex, item);
        } else {
            // remove extra placeholder item
            scenes.remove(scenes.size() - 1);
            scenes.add(item);
            if (scenes.size() < 6) {
                // add another default item
                SceneItem newItem = new SceneItem();
                newItem.setAddItem(true);
                scenes.add(newItem);
            }
        }
        // log analytics for scene save
        int duration = hour * 60 * 60 + minute * 60 + second;
        Bundle bundle = new Bundle();
        bundle.putInt("duration", duration);
        bundle.putString("scene_name", sceneNameView == null ? "" : sceneNameView.getText().toString());
        Analytics.logEvent("save_timer_cl", 883460000062L, bundle);
        FoldEventSender.getInstance().sendEvent(this, 10);
        // The list is written before finishing, so the caller reads the updated scenes.
        sceneStore.putList("key_scene_list", scenes);
        finish();
    }

    /**
     * Applies the timer_margin dimension as left and right margins; it is called again on
     * configuration changes so the value for the new configuration is used.
     */
    private void updateTimepickerMargin() {
        LinearLayout.LayoutParams timepickerLp = (LinearLayout.LayoutParams) timepickerView.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.timer_margin);
        timepickerLp.setMargins(margin, 0, margin, 0);
    }

    private void showNameDialog() {
        String currentName = sceneNameView != null ? sceneNameView.getText().toString() : "";
        // A dialog in progress, for example one restored after recreation, resumes from the typed
        // text; otherwise it starts from the displayed name.
        if (editedName == null || !nameDialogShown) {
            editedName = currentName;
        } else {
            currentName = editedName;
        }

        nameDialogShown = true;

        InputDialog nameDialog = new InputDialog(this).setTitle(R.string.timer_scene_name);
        // Done passes the text through applySceneName; cancel leaves the displayed name unchanged.
        nameDialog.setInputText(currentName, getString(R.string.timer_scene_name), null).setPositiveInputListener(R.string.done, inputName -> {
            applySceneName(inputName);
        }).setNegativeButton(R.string.muslims_dialog_cancel, null).setAutoShowKeyboard(true);
        nameDialog.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors every keystroke so onSaveInstanceState can keep unfinished input.
                editedName = s.toString();
            }
        });
        nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the flag makes the next opening start from the displayed name again.
                nameDialogShown = false;
            }
        });
        // Input is capped at 100 characters.
        nameDialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        nameDialog.buildDialog().show();
    }

    private void showStickerDialog() {
        // Inflate sticker selection dialog
        if (stickerDialogView == null) {
            stickerDialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.timer_scene_dialog, null);
        }
        if (stickerDialog == null) {
            stickerDialog = new CustomAlertDialog.Builder(this).setMessage(getString(R.string.timer_scene_sticker)).create();
            stickerDialog.setCustomView(stickerDialogView);
            RecyclerView stickerListView = stickerDialogView.findViewById(R.id.rv_stick_list);
            stickerAdapter = new TimerStickerAdapter(this, stickerIds, R.layout.timer_sticker_view_item);
            // Stickers are laid out four per row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);

            stickerAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
                @Override
                public void onItemClick(View v, int position) {
                    // Picking a sticker relabels it, and if the current scene name is a built-in
                    // one it is swapped for the sticker's name. For example a name equal to
                    // sceneNames[2] becomes sceneNames[3] after picking position 3, while custom
                    // names are kept.
                    if (stickNameView != null) {
                        stickNameView.setText(sceneNames[position]);
                    }
                    stickerIndex = position;
                    for (int i = 0; i < sceneNames.length; i++) {
                        if (sceneNameView != null && sceneNameView.getText().toString().equals(sceneNames[i])) {
                            sceneNameView.setText(sceneNames[stickerIndex]);
                            sceneNameItem.refreshDescribeVisibility();
                        }
                    }
                    Bundle b = new Bundle();
                    b.putString("sticker_id", String.valueOf(stickerIndex));
                    Analytics.logEvent("change_stick_cl", 883460000063L, b);
                    stickerDialog.dismiss();
                }
            });

            stickerListView.setLayoutManager(layoutManager);
            stickerListView.setAdapter(stickerAdapter);
        }
        // Marks the current sticker as selected before showing, and only when stickerIndex falls
        // within the scene-name range.
        if (!stickerDialog.isShowing()) {
            for (int i = 0; i < sceneNames.length; i++) {
                if (stickerIndex == i) {
                    stickerAdapter.setSelectedPosition(i);
                }
            }
            stickerDialog.show();
        }
    }

    /**
     * Re-applies each wheel's own selected position; used on pause and when the screen loses focus
     * during scrolling.
     */
    private void resetWheelPositions() {
        if (hourWheel != null) {
            hourWheel.setSelectedItemPosition(hourWheel.getSelectedItemPosition());
        }
        if (minuteWheel != null) {
            minuteWheel.setSelectedItemPosition(minuteWheel.getSelectedItemPosition());
        }
        if (secondWheel != null) {
            secondWheel.setSelectedItemPosition(secondWheel.getSelectedItemPosition());
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar_scene);
        saveButton = findViewById(R.id.tv_save);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The save button and the three rows share onClick, which tells them apart by view id.
        saveButton.setOnClickListener(this::onClick);
        timepickerView = findViewById(R.id.timer_timepicker);
        sceneNameItem = findViewById(R.id.cl_scene_name);
        stickItem = findViewById(R.id.cl_scene_stick);
        sceneNameItem.setOpenNewPage(false);
        stickItem.setOpenNewPage(false);
        hintItem = findViewById(R.id.ll_screen_hint);
        contentLayout = findViewById(R.id.ll_timer_content);
        sceneNameItem.setOnClickListener(this::onClick);
        stickItem.setOnClickListener(this::onClick);
        hintItem.setOnClickListener(this::onClick);
        hintItem.setVisibility(GoFeatureFlags.anyGoSupport ? View.GONE : View.VISIBLE);
        sceneNameView = sceneNameItem.getViewDescribeTitle();
        if (sceneNameView != null) {
            sceneNameView.setMaxLines(2);
            sceneNameView.setEllipsize(TextUtils.TruncateAt.END);
        }
        stickNameView = stickItem.getViewDescribeTitle();
        hintSwitch = hintItem.getSwitch();
        if (hintSwitch != null) {
            // The switch ignores direct taps, so toggling goes only through the row click, which
            // also sets itemClicked.
            hintSwitch.setClickable(false);
        }
        hourWheel = findViewById(R.id.hour_pv);
        minuteWheel = findViewById(R.id.minute_pv);
        secondWheel = findViewById(R.id.second_pv);
        // The wheels get their data and listeners here, before onCreate restores positions into
        // them.
        setupHourWheel();
        setupMinuteWheel();
        setupSecondWheel();
        int spaceHeight = getResources().getDimensionPixelSize(R.dimen.timer_item_top_margin);
        LayoutUtils.applyMarginsWithTop(this, contentLayout, false, spaceHeight);
        updateTimepickerMargin();
    }

    /**
     * Every branch except save marks the screen as edited. The name row sets itemClicked even when
     * Utils.isClickAllowed blocks the dialog.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_scene_name:
                itemClicked = true;
                if (Utils.isClickAllowed()) {
                    showNameDialog();
                    break;
                }
                break;
            case R.id.cl_scene_stick:
                itemClicked = true;
                showStickerDialog();
                break;
            case R.id.ll_screen_hint:
                itemClicked = true;
                if (hintSwitch != null) {
                    hintSwitch.setChecked(!hintSwitch.isChecked());
                    break;
                }
                break;
            case R.id.tv_save:
                saveScene();
                break;
        }
    }

    /**
     * Save runs saveScene, which stays on this screen if the duration is too short; cancel
     * finishes without saving.
     */
    private void showSaveConfirmDialog() {
        // Show save confirmation dialog
        new CustomAlertDialog.Builder(this).setCustomTitle(R.string.timer_is_save_scene).setPositiveButton(R.string.alarms_creating_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveScene();
            }
        }).setNegativeButton(R.string.muslims_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    private void restoreFromScene() {
        int index = sceneIndex;
        if (index != -1) {
            // Editing an existing scene loads its stored fields into the views; a nameId of -1
            // means the scene has a literal name.
            SceneItem sceneItem = scenes.get(index);
            hourWheel.setSelectedItemPosition(sceneItem.getHour());
            minuteWheel.setSelectedItemPosition(sceneItem.getMinutes());
            secondWheel.setSelectedItemPosition(sceneItem.getSecond());
            if (sceneNameView != null && sceneItem.getNameId() != -1) {
                sceneNameView.setText(sceneNames[sceneItem.getNameId()]);
                sceneNameItem.refreshDescribeVisibility();
            } else {
                sceneNameView.setText(sceneItem.getName());
                sceneNameItem.refreshDescribeVisibility();
            }
            if (hintSwitch != null) {
                /* Apply screen hint toggle */
                hintSwitch.setChecked(sceneItem.isScreenHint());
            }
            // stickerIndex and the label change only when the stored icon index is 0 to 5; any
            // other value leaves the defaults.
            for (int i = 0; i < stickerDrawables.length; i++) {
                if (sceneItem.getIconIndex() == i) {
                    if (stickNameView != null) {
                        /* Apply sticker name */
                        stickNameView.setText(sceneNames[i]);
                    }
                    stickerIndex = i;
                }
            }
            return;
        }
        // A new scene defaults to 30 minutes, the first built-in name and sticker, and the hint
        // turned on.
        minuteWheel.setSelectedItemPosition(30);
        if (sceneNameView != null) {
            sceneNameView.setText(sceneNames[0]);
            sceneNameItem.refreshDescribeVisibility();
        }
        if (stickNameView != null) {
            stickNameView.setText(sceneNames[0]);
        }
        if (hintSwitch != null) {
            hintSwitch.setChecked(true);
        }
    }

    /**
     * Hours run 0 to 23, with position equal to value.
     */
    private void setupHourWheel() {
        ArrayList<Integer> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourData.add(i);
        }
        hourWheel.setData(hourData);

        WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelItemChanged(int newIndex, int newValue) {
                scheduleWheelRefresh();
            }

            @Override
            public void onWheelSelected(int newValue) {
                itemClicked = true;
            }

            @Override
            public void onWheelScroll(int newValue) {
            }

            @Override
            public void onWheelScrollStateChanged(int newValue) {
            }
        };
        hourWheel.setOnWheelChangedListener(listener);
    }

    @Override
    public void onBackPressed() {
        // When unedited, the screen finishes before the default back handling runs; when edited,
        // it prompts and skips the default handling.
        if (itemClicked) {
            showSaveConfirmDialog();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        // Margins are recomputed because the dimension resources may differ in the new
        // configuration.
        super.onConfigurationChanged(config);
        int spaceHeight = getResources().getDimensionPixelSize(R.dimen.timer_item_top_margin);
        LayoutUtils.applyMarginsWithTop(this, contentLayout, false, spaceHeight);
        updateTimepickerMargin();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (DeviceUtils.isRtl()) {
            setContentView(R.layout.activity_timer_scene_ar);
        } else {
            setContentView(R.layout.activity_timer_scene);
        }
        // Views must exist and sceneNames must be loaded before either restore path writes into
        // them.
        initView();
        stickerIds = Arrays.asList(stickerDrawables);
        sceneNames = getResources().getStringArray(R.array.timer_array_scene_name);
        sceneIndex = getIntent().getIntExtra("scene_item", -1);
        sceneStore = new ClockPrefs(this);
        backgroundThread = new TranBackgroundThread();
        scenes = sceneStore.getList("key_scene_list");
        // Saved instance state wins over the stored scene, so unsaved edits survive recreation.
        if (bundle != null && sceneNameView != null) {
            // Restore scene name, sticker name, hint switch and wheel positions
            if (bundle.getBoolean("key_name_def", false)) {
                sceneNameView.setText(sceneNames[bundle.getInt("key_name_index", 0)]);
                sceneNameItem.refreshDescribeVisibility();
            } else {
                sceneNameView.setText(bundle.getString("key_name"));
                sceneNameItem.refreshDescribeVisibility();
            }
            if (hintSwitch != null) {
                hintSwitch.setChecked(bundle.getBoolean("key_stick_switch", true));
            }
            hourWheel.setSelectedItemPosition(bundle.getInt("key_valueHour", 0));
            minuteWheel.setSelectedItemPosition(bundle.getInt("key_valueMinute", 0));
            secondWheel.setSelectedItemPosition(bundle.getInt("key_valueSecond", 0));
            stickerIndex = bundle.getInt("stick_which", 0);
            if (stickNameView != null) {
                stickNameView.setText(sceneNames[stickerIndex]);
            }
            /* restore name edit state */
            editedName = bundle.getString("edit_timer_name");
            nameDialogShown = bundle.getBoolean("edit_timer_dialog_show", false);
            // The name dialog reopens only when non-empty text was saved for it.
            if (!TextUtils.isEmpty(editedName)) {
                showNameDialog();
            }
            // Restores the edited flag so leaving still prompts after recreation.
            itemClicked = bundle.getBoolean("isClickWidget", false);
        } else {
            restoreFromScene();
        }
        initHelpers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Snaps the wheels to their current positions when the screen pauses.
        resetWheelPositions();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The literal name is always saved; a matching built-in index is saved as well so the name
        // can be restored by index.
        bundle.putString("key_name", sceneNameView == null ? "" : sceneNameView.getText().toString());
        int i = 0;
        while (true) {
            String[] names = sceneNames;
            if (i >= names.length) {
                break;
            }
            if (sceneNameView != null && sceneNameView.getText().toString().equals(names[i])) {
                bundle.putBoolean("key_name_def", true);
                bundle.putInt("key_name_index", i);
            }
            i++;
        }
        bundle.putBoolean("key_stick_switch", hintSwitch == null || hintSwitch.isChecked());
        bundle.putInt("key_valueHour", hourWheel.getSelectedItemPosition());
        bundle.putInt("key_valueMinute", minuteWheel.getSelectedItemPosition());
        bundle.putInt("key_valueSecond", secondWheel.getSelectedItemPosition());
        bundle.putInt("stick_which", stickerIndex);
        if (nameDialogShown) {
            /* save name edit state */
            if (TextUtils.isEmpty(editedName) && sceneNameView != null) {
                editedName = sceneNameView.getText().toString();
            }
            bundle.putString("edit_timer_name", editedName);
            bundle.putBoolean("edit_timer_dialog_show", nameDialogShown);
        }
        if (itemClicked) {
            bundle.putBoolean("isClickWidget", true);
        }
    }

    /**
     * Runs on the background handler: it plays the default vibration pattern while the hour
     * wheel's window has focus and cancels vibration otherwise.
     */
    class WindowFocusRunnable implements Runnable {
        @Override
        public void run() {
            if (helper == null) {
                return;
            }
            if (hourWheel.hasWindowFocus()) {
                helper.vibratePattern(VibrateHelper.defaultPattern, false);
            } else {
                helper.cancelVibration();
            }
        }
    }
}
