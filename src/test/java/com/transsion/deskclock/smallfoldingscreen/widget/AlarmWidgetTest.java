package com.transsion.deskclock.smallfoldingscreen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.alarms.AlarmStateManager;
import com.transsion.deskclock.alarms.CreatingAlarmActivity;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.secondaryhome.host.OuterScreenHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.clock.view.AlarmTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class AlarmWidgetTest {

    @Test
    public void showsTheNextAlarmSavedForTomorrow() {
        Context context = RuntimeEnvironment.getApplication();
        Alarm alarm = new Alarm(7, 0);
        alarm.enabled = true;
        alarm.label = "Wake up";
        Alarm.addAlarm(context.getContentResolver(), alarm);
        Calendar lateToday = Calendar.getInstance();
        lateToday.set(Calendar.HOUR_OF_DAY, 23);
        lateToday.set(Calendar.MINUTE, 59);
        AlarmInstance instance = AlarmInstance.addInstance(context.getContentResolver(),
                alarm.createInstanceAfter(lateToday));
        AlarmStateManager.registerInstance(context, instance, true);
        Calendar ring = instance.getAlarmTime();
        String before = AlarmTimeFormatter.formatRemainingText(context,
                ring.getTimeInMillis() - System.currentTimeMillis());

        OuterScreenHost host = new OuterScreenHost(200);
        int id = host.add(AlarmWidget.class, R.layout.alarm_widget_layout);
        host.show(id);
        View widget = host.view(id);
        String after = AlarmTimeFormatter.formatRemainingText(context,
                ring.getTimeInMillis() - System.currentTimeMillis());

        assertEquals(View.GONE, widget.findViewById(R.id.none_alarm).getVisibility());
        assertEquals("Wake up", ((TextView) widget.findViewById(R.id.alarm_label)).getText().toString());
        assertEquals(DateFormat.format("EEE", ring) + "  07:00",
                ((TextView) widget.findViewById(R.id.week_time)).getText().toString());
        String countdown = ((TextView) widget.findViewById(R.id.alarm_next_time)).getText().toString();
        assertTrue(countdown, countdown.equals(before) || countdown.equals(after));
        assertTrue(countdown, countdown.contains("hour"));
    }

    @Test
    public void withoutAlarmsShowsTheNoAlarmPage() {
        OuterScreenHost host = new OuterScreenHost(200);
        int id = host.add(AlarmWidget.class, R.layout.alarm_widget_layout);
        host.show(id);
        View widget = host.view(id);

        assertEquals(View.VISIBLE, widget.findViewById(R.id.none_alarm).getVisibility());
        assertEquals("No alarms", ((TextView) widget.findViewById(R.id.none_alarm_text)).getText().toString());

        // The tap goes through the home app's relay to the app's alarm editor.
        widget.findViewById(R.id.none_alarm).performClick();
        Intent relay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent target = new Intent(relay.getStringExtra("targetAction"),
                Uri.parse(relay.getStringExtra("targetDeeplink")));
        ResolveInfo editor = host.getContext().getPackageManager().resolveActivity(target, 0);
        assertEquals(CreatingAlarmActivity.class.getName(), editor.activityInfo.name);
    }
}
