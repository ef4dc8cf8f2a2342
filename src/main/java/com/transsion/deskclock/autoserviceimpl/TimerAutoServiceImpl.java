/*
 * Connects the app's timer model and its saved timer scenes to an external service interface. The
 * scene list, the chosen scene name id and details of a created timer live in ClockPrefs, which is
 * built lazily from the first Context a method receives. Timer queries look only at the first
 * timer in DataModel. createTimer calls removeTimer on the listed timers before adding and
 * starting a new one. Each TimerInfo returned carries a numeric state code produced by
 * getCurState.
 */
package com.transsion.deskclock.autoserviceimpl;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import com.transsion.deskclock.R;
import com.transsion.libcore.autoservice.ITimerInterfaceService;
import com.transsion.libcore.bean.SceneBeanInfo;
import com.transsion.libcore.bean.TimerInfo;

import app.clock.util.ClockPrefs;

import java.util.ArrayList;
import java.util.List;

import data.DataModel;
import model.SceneItem;
import data.Timer;

public class TimerAutoServiceImpl implements ITimerInterfaceService {
    private static final String TAG = "TimerAutoServiceImpl";
    /**
     * Literal values used below as scene ids, icon and name ids, minute counts and state codes.
     */
    private final int NUM_ONE = 1;
    private final int NUM_TWO = 2;
    private final int NUM_THERE = 3;
    private final int NUM_ZERO = 0;
    private final int NUM_TEN = 10;
    private final int NUM_FIFTEEN = 15;
    private final int NUM_TWENTY = 20;
    /**
     * Created on first use by whichever method runs first; later calls reuse it, whatever Context
     * they pass.
     */
    private ClockPrefs mSpUtils;

    @Override
    public ArrayList<SceneBeanInfo> getTimerList(Context context) {
        List<SceneBeanInfo> mSceneBeanInfoList;
        if (mSpUtils == null){
            mSpUtils = new ClockPrefs(context);
        }
        // A null result means no scene list is stored yet. In that case the defaults from
        // initSceneBeans are returned, and nothing is saved.
        List<SceneItem> sceneItems = mSpUtils.getList("key_scene_list");
        Log.e(TAG, "sceneBeans->" + sceneItems);
        if (sceneItems == null) {
            mSceneBeanInfoList = initSceneBeans();
            return (ArrayList) mSceneBeanInfoList;
        } else {
            mSceneBeanInfoList = new ArrayList<SceneBeanInfo>();
            SceneBeanInfo bean;
            // Each stored SceneItem becomes one bean with the same id, icon index, time,
            // selection, names, add-item flag and lock-screen hint.
            for (SceneItem item : sceneItems) {
                bean = new SceneBeanInfo();
                bean.setId(item.getId());
                bean.setIconID(item.getIconIndex());
                bean.setMinutes(item.getMinutes());
                bean.setHour(item.getHour());
                bean.setSelect(item.isSelected());
                bean.setSecond(item.getSecond());
                bean.setName(item.getName());
                bean.setNameID(item.getNameId());
                bean.setAddIcon(item.isAddItem());
                bean.setShowLockScreen(item.isScreenHint());
                mSceneBeanInfoList.add(bean);
            }
            return (ArrayList) mSceneBeanInfoList;
        }
    }

    @Override
    public void setNameId(Context context, int nameId) {
        if (mSpUtils == null) {
            mSpUtils = new ClockPrefs(context);
        }
        mSpUtils.putValue("key_scene_timer_name_id", nameId);
    }

    @Override
    public int getNameId(Context context) {
        if (mSpUtils == null) {
            mSpUtils = new ClockPrefs(context);
        }
        // -1 is passed as the fallback for when no name id has been set. The result is cast to
        // Integer, so the stored value must be an Integer.
        return (Integer) mSpUtils.getValue("key_scene_timer_name_id", -1);
    }

    @Override
    public String[] getTimerLabelArray(Context context) {
        return context.getResources().getStringArray(R.array.timer_array_scene_name);
    }


    @Override
    public PendingIntent getTimerPausedPendingIntent(Context context, int timerId) {
        return null;
    }

    @Override
    public String getTimerText(Context context) {
        return context.getResources().getString(R.string.menu_timer);
    }

    @Override
    public TimerInfo getCurTimer(Context context) {
        // Only the first timer in the model's list is reported; an empty list gives null.
        List<Timer> timers = DataModel.getDataModel().getTimers();
        if (timers.size() > 0) {
            Timer curTimer = timers.get(0);
            Timer.TimerState state = curTimer.getState();
            int curState = getCurState(state, 0);

            TimerInfo timerInfo = new TimerInfo(curTimer.getId(), curState,
                    curTimer.getLength(), curTimer.getTotalLength(), curTimer.getLastStartTime(),
                    curTimer.getLastWallClockTime(), curTimer.getRemainingTime(),
                    curTimer.getLabel(), curTimer.isDeleteAfterUse(), curTimer.getCreateTime());
            return timerInfo;
        }
        return null;
    }

    @Override
    public String getTimerIsUp(Context context) {
        return context.getResources().getString(R.string.time_is_up);
    }

    @Override
    public String getNoTimerText(Context context) {
        return context.getResources().getString(R.string.no_timer);
    }

    // Maps a timer state to the state code used by the service interface
    private int getCurState(Timer.TimerState state, int curState) {
        // Codes are RUNNING 1, PAUSED 2, EXPIRED 3, RESET 4 and MISSED 5. Any other state returns
        // the curState argument unchanged, and every caller here passes 0.
        switch (state) {
            case RESET:
                curState = 4;
                break;
            case RUNNING:
                curState = NUM_ONE;
                break;
            case EXPIRED:
                curState = NUM_THERE;
                break;
            case PAUSED:
                curState = NUM_TWO;
                break;
            case MISSED:
                curState = 5;
                break;
            default:
                break;
        }
        return curState;
    }

    @Override
    public TimerInfo createTimer(Context context, long length,
                                 String label, int icon, boolean showLockScreenOnMediaKey) {
        List<Timer> timers = DataModel.getDataModel().getTimers();
        // Calls removeTimer for each entry of the current list before the new timer is added.
        for (int i = 0; i < timers.size(); i++) {
            DataModel.getDataModel().removeTimer(timers.get(i));
        }
        Timer timer = DataModel.getDataModel().addTimer(length, label, false);
        Log.d(TAG, "state--->" + timer.getState());
        if (mSpUtils == null) {
            mSpUtils = new ClockPrefs(context);
        }
        // The icon and lock-screen flag are not stored on the timer; they go to ClockPrefs
        // alongside the new timer's id.
        mSpUtils.putValue("key_scene_timer_icon", icon);
        mSpUtils.putValue("key_scene_show_lock_screen", showLockScreenOnMediaKey);
        mSpUtils.putValue("key_scene_timer_id", timer.getId());

        // The timer is started right away and then fetched again by id, so the returned state and
        // times reflect it after starting.
        DataModel.getDataModel().startTimer(timer);
        Timer curTimer = DataModel.getDataModel().getTimer(timer.getId());
        int state = NUM_ZERO;
        Timer.TimerState curState = curTimer.getState();
        state = getCurState(curState, state);
        Log.d(TAG, "state->" + curState + ":curState->" + state
                + "curTimer.getId()->" + curTimer.getId() + "timer.getId()->" + timer.getId());
        TimerInfo timerInfo = new TimerInfo(curTimer.getId(), state,
                curTimer.getLength(), curTimer.getTotalLength(), curTimer.getLastStartTime(),
                curTimer.getLastWallClockTime(), curTimer.getRemainingTime(),
                curTimer.getLabel(), curTimer.isDeleteAfterUse(), curTimer.getCreateTime());
        return timerInfo;
    }

    @Override
    public boolean isCurTimerRunning(Context context) {
        List<Timer> timers = DataModel.getDataModel().getTimers();
        // Like getCurTimer, this checks only the first timer and returns false when there is none.
        if (timers.size() > 0) {
            Timer timer = timers.get(0);
            if (timer != null) {
                return timer.isRunning();
            }
        }
        return false;
    }

    @Override
    public boolean isCurTimerPause(Context context) {
        List<Timer> timers = DataModel.getDataModel().getTimers();
        if (timers.size() > 0) {
            Timer timer = timers.get(0);
            if (timer != null) {
                return timer.isPaused();
            }
        }
        return false;
    }

    @Override
    public void pauseTimer(Context context, int timerId) {
        Timer timer = DataModel.getDataModel().getTimer(timerId);
        Log.d(TAG, "pauseTimer->" + timerId);
        DataModel.getDataModel().pauseTimer(timer);
    }

    @Override
    public void startTimer(Context context, int timerId) {
        Timer timer = DataModel.getDataModel().getTimer(timerId);
        DataModel.getDataModel().startTimer(timer);
    }

    @Override
    public void resetTimer(Context context, int timerId) {
        Timer timer = DataModel.getDataModel().getTimer(timerId);
        DataModel.getDataModel().resetTimer(timer, R.string.label_deskclock);
    }

    @Override
    public TimerInfo updateTimer(Context context, int timerId) {
        Timer timer = DataModel.getDataModel().getTimer(timerId);
        // An unknown id gives null instead of a TimerInfo.
        if (timer == null) {
            return null;
        }
        Log.d(TAG, "updateTimer->" + timer.getExpirationTime() + "state->" + timer.getState());

        Timer.TimerState state = timer.getState();
        int curState = getCurState(state, 0);
        TimerInfo timerInfo = new TimerInfo(timer.getId(), curState,
                timer.getLength(), timer.getTotalLength(), timer.getLastStartTime(),
                timer.getLastWallClockTime(), timer.getRemainingTime(),
                timer.getLabel(), timer.isDeleteAfterUse(), timer.getCreateTime());
        return timerInfo;
    }

    //Gets a list of default timer scenarios if timer scenarios are added for the first time
    private ArrayList<SceneBeanInfo> initSceneBeans() {
        // Builds the defaults: ids 0, 1 and 2 with icon and name ids 1, 2 and 3 and lengths of 20,
        // 10 and 15 minutes. A fourth bean is marked as the add item, with its other fields left
        // at their defaults.
        ArrayList<SceneBeanInfo> mSceneBeanInfoList = new ArrayList<>();
        // NUM_ONE+NUM_THERE is 4, covering the three default scenes plus the add entry.
        for (int i = 0; i < NUM_ONE+NUM_THERE; i++) {
            SceneBeanInfo bean = new SceneBeanInfo();
            if (i == NUM_ZERO) {
                bean.setIconID(NUM_ONE);
                bean.setNameID(NUM_ONE);
                bean.setMinutes(NUM_TWENTY);
                bean.setId(NUM_ZERO);
            } else if (i == NUM_ONE) {
                bean.setIconID(NUM_TWO);
                bean.setNameID(NUM_TWO);
                bean.setMinutes(NUM_TEN);
                bean.setId(NUM_ONE);
            } else if (i ==  NUM_TWO) {
                bean.setIconID(NUM_THERE);
                bean.setNameID(NUM_THERE);
                bean.setMinutes(NUM_FIFTEEN);
                bean.setId(NUM_TWO);
            } else {
                bean.setAddIcon(true);
            }
            mSceneBeanInfoList.add(bean);
        }
        return mSceneBeanInfoList;
    }
}
