/*
 * Hosts the outer-screen alarm widget in an OuterScreenHost and checks what it shows and where its
 * taps lead. With a saved alarm it shows the label, a weekday-and-time line and a countdown. With
 * none it shows the "No alarms" page, whose tap resolves to CreatingAlarmActivity. The flip-phone
 * tests switch the device with FlipPhone.set before building the host, and the @After method
 * resets it. On a flip phone, an alarm saved after the widget is shown appears after a resume and
 * settle, and tapping the alarm selects the alarms tab in ClockMode and opens DeskClock on it.
 */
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

import com.google.android.material.tabs.TabLayout;
import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.R;
import com.transsion.deskclock.alarms.AlarmStateManager;
import com.transsion.deskclock.alarms.CreatingAlarmActivity;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.flamboyant.FlipPhone;
import com.transsion.flamboyant.FoldableDeviceManager;
import com.transsion.secondaryhome.host.OuterScreenHost;
import com.transsion.secondaryhome.host.ShadowProviderWidgetUpdates;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import app.clock.view.AlarmTimeFormatter;
import mode.ClockMode;

/**
 * Installs ShadowProviderWidgetUpdates for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderWidgetUpdates.class)
public class AlarmWidgetTest {

    @After
    public void ordinaryPhone() {
        // Runs after every test, including those that never called FlipPhone.set, so no test
        // starts in flip-phone mode left over from the one before.
        FlipPhone.reset(RuntimeEnvironment.getApplication());
    }

    /** Saves a 07:00 alarm "Wake up" that rings tomorrow, the way the alarm editor does. */
    private static AlarmInstance saveAlarmForTomorrow(Context context) {
        // A 07:00 alarm, enabled, labelled "Wake up" so the widget's label can be matched exactly.
        Alarm alarm = new Alarm(7, 0);
        alarm.enabled = true;
        alarm.label = "Wake up";
        Alarm.addAlarm(context.getContentResolver(), alarm);
        // Fixing the reference time at 23:59 today makes createInstanceAfter return the next 07:00
        // after it, which is tomorrow morning whatever time the test runs.
        Calendar lateToday = Calendar.getInstance();
        lateToday.set(Calendar.HOUR_OF_DAY, 23);
        lateToday.set(Calendar.MINUTE, 59);
        AlarmInstance instance = AlarmInstance.addInstance(context.getContentResolver(),
                alarm.createInstanceAfter(lateToday));
        // The instance row alone is not enough: it is also registered with AlarmStateManager
        // before it is returned.
        AlarmStateManager.registerInstance(context, instance, true);
        return instance;
    }

    @Test
    public void showsTheNextAlarmSavedForTomorrow() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmInstance instance = saveAlarmForTomorrow(context);
        Calendar ring = instance.getAlarmTime();
        // The countdown text is formatted once before and once after the widget is shown, because
        // a minute boundary can pass in between; the check below accepts either string.
        String before = AlarmTimeFormatter.formatRemainingText(context,
                ring.getTimeInMillis() - System.currentTimeMillis());

        // Each test builds its own host, adds the widget class with its layout and shows it by the
        // id that add returns.
        OuterScreenHost host = new OuterScreenHost(200);
        int id = host.add(AlarmWidget.class, R.layout.alarm_widget_layout);
        host.show(id);
        View widget = host.view(id);
        String after = AlarmTimeFormatter.formatRemainingText(context,
                ring.getTimeInMillis() - System.currentTimeMillis());

        assertEquals(View.GONE, widget.findViewById(R.id.none_alarm).getVisibility());
        assertEquals("Wake up", ((TextView) widget.findViewById(R.id.alarm_label)).getText().toString());
        // The expected line is the abbreviated weekday of the ring time, two spaces, then the
        // 24-hour time, for example "Tue  07:00".
        assertEquals(DateFormat.format("EEE", ring) + "  07:00",
                ((TextView) widget.findViewById(R.id.week_time)).getText().toString());
        String countdown = ((TextView) widget.findViewById(R.id.alarm_next_time)).getText().toString();
        assertTrue(countdown, countdown.equals(before) || countdown.equals(after));
        // Tomorrow's 07:00 is between about 7 and 31 hours from any moment today, so the countdown
        // text contains an hour part.
        assertTrue(countdown, countdown.contains("hour"));
    }

    @Test
    public void withoutAlarmsShowsTheNoAlarmPage() {
        OuterScreenHost host = new OuterScreenHost(200);
        int id = host.add(AlarmWidget.class, R.layout.alarm_widget_layout);
        host.show(id);
        View widget = host.view(id);

        // No alarm is saved in this test, so the empty page is the one shown.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.none_alarm).getVisibility());
        assertEquals("No alarms", ((TextView) widget.findViewById(R.id.none_alarm_text)).getText().toString());

        // The tap goes through the home app's relay to the app's alarm editor.
        widget.findViewById(R.id.none_alarm).performClick();
        // The tap starts an activity from the application. Its targetAction and targetDeeplink
        // extras are rebuilt into the intent, and resolving that intent through the package
        // manager shows which activity declares the deep link.
        Intent relay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent target = new Intent(relay.getStringExtra("targetAction"),
                Uri.parse(relay.getStringExtra("targetDeeplink")));
        ResolveInfo editor = host.getContext().getPackageManager().resolveActivity(target, 0);
        assertEquals(CreatingAlarmActivity.class.getName(), editor.activityInfo.name);
    }

    @Test
    public void onAFlipPhoneTheHomeAppsUpdateShowsANewAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the host exists, so the widget is created in flip-phone mode.
        FlipPhone.set(context);
        OuterScreenHost host = new OuterScreenHost(200);
        int id = host.add(AlarmWidget.class, R.layout.alarm_widget_layout);
        host.show(id);
        // Checked before any alarm exists, so the widget starts on the empty page.
        assertEquals(View.VISIBLE, host.view(id).findViewById(R.id.none_alarm).getVisibility());

        // The alarm is saved while the empty page is already showing, so the checks below can only
        // pass if the resume-triggered refresh picked it up.
        saveAlarmForTomorrow(context);
        // The home app asks for fresh data when its screen comes back.
        host.view(id).onActivityResume();
        // settle runs after the resume and before any view is read, as after every action in these
        // tests.
        host.settle();

        View widget = host.view(id);
        assertEquals(View.GONE, widget.findViewById(R.id.none_alarm).getVisibility());
        assertEquals("Wake up", ((TextView) widget.findViewById(R.id.alarm_label)).getText().toString());
    }

    @Test
    public void onAFlipPhoneTheAlarmTapOpensTheClockOnTheAlarmsTab() {
        Context context = RuntimeEnvironment.getApplication();
        FlipPhone.set(context);
        saveAlarmForTomorrow(context);
        // TIMERS is selected first, so finding ALARMS afterwards shows the tap changed the tab
        // rather than leaving an earlier value.
        ClockMode.getInstance().setSelectedTab(ClockMode.ReligionType.TIMERS);
        OuterScreenHost host = new OuterScreenHost(200);
        int id = host.add(AlarmWidget.class, R.layout.alarm_widget_layout);
        host.show(id);

        host.view(id).findViewById(R.id.have_alarm).performClick();
        host.settle();
        // The shared ClockMode singleton already reports ALARMS before any DeskClock activity is
        // built.
        assertEquals(ClockMode.ReligionType.ALARMS, ClockMode.getInstance().getCurrentType());

        // The home app's relay has the phone opened, then starts the clocktab target.
        Intent relay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent target = new Intent(relay.getStringExtra("targetAction"),
                Uri.parse(relay.getStringExtra("targetDeeplink")));
        assertEquals(DeskClock.class.getName(),
                context.getPackageManager().resolveActivity(target, 0).activityInfo.name);
        // The fold state is set before DeskClock is built from the rebuilt target intent, so the
        // activity starts in that state.
        FoldableDeviceManager.get(context).setCurrentFoldState(2);
        ActivityController<DeskClock> controller = Robolectric.buildActivity(DeskClock.class, target).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        // The selected tab is identified by its tag, which holds a ClockMode.ReligionType value.
        assertEquals(ClockMode.ReligionType.ALARMS, tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());
        // The activity is destroyed here because nothing in @After tears it down.
        controller.pause().stop().destroy();
    }
}
