/*
 * Switches the mode on or off in response to two broadcast actions, updating clock mode,
 * repository flags, the application flag and the data model together. Opening also enables the
 * midnight receiver component, and closing clears the alarms. Closing leaves that component
 * enabled, but its handler returns early once the data model reports the mode disabled.
 */
package com.transsion.deskclock.muslims;

import app.fenbevik.FenbeVikRepository;
import app.muslims.MuslimsAlarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.transsion.deskclock.DeskClockApplication;
import com.transsion.deskclock.muslims.alarm.MidnightAlarmSettingBroadcastReceiver;

import mode.ClockMode;
import data.DataModel;

public class FenbeVikReceiver extends BroadcastReceiver {
    public FenbeVikReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the constant side lets a null or unknown action match neither branch, so
        // nothing happens.
        if ("com.android.deskclock.MUSLIMS_ALARM_OPEN".equals(action)) {
            ClockMode.getInstance().enterMode(ClockMode.ReligionType.MUSLIMS);
            MidnightAlarmSettingBroadcastReceiver.enableReceiver(context);
            FenbeVikRepository.getInstance().setPreloadIsMuslimsUser(true);
            FenbeVikRepository.getInstance().setPreloadMuslimsInited(true);
            DeskClockApplication.setMuslimsFlag(true);
            FenbeVikRepository.getInstance().setNextDayAlarmManagerSetted(false);
            DataModel.getDataModel().setMuslimsEnabled(true);
        } else if ("com.android.deskclock.MUSLIMS_ALARM_CLOSE".equals(action)) {
            ClockMode.getInstance().exitMode(ClockMode.ReligionType.ALARMS);
            FenbeVikRepository.getInstance().setNextDayAlarmManagerSetted(false);
            FenbeVikRepository.getInstance().setShowNextTime(false);
            DataModel.getDataModel().setMuslimsEnabled(false);
            MuslimsAlarms.clearAlarms(context, null);
        }
    }
}
