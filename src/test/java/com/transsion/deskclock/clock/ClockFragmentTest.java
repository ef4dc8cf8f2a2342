/*
 * Robolectric tests of DeskClock's clock tab, covering the selected-city list, its weather, and
 * selection mode. startOnClockTab() builds the activity and switches to the clocks tab. pickCity()
 * clicks the add button, builds the CitySelectingActivity it started from the recorded intent,
 * searches, and taps the first result. The city RecyclerView only has child rows after layout()
 * gives it a fixed 1080x1920 size. Weather comes from AssistantAbilityService.putWeather entries.
 * The default time zone is UTC for each test and is restored afterwards, and the activity is torn
 * down in tearDown.
 */
package com.transsion.deskclock.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;
import com.transsion.kolun.assistant.assistantability.service.AssistantAbilityService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClockFragmentTest {
    /**
     * This holds the activity currently under test so tearDown can close it; the reorder test
     * replaces it when it restarts the app.
     */
    private ActivityController<DeskClock> controller;

    /**
     * The zone is captured when the test object is built, before setUp changes the default, so
     * tearDown can restore it.
     */
    private final TimeZone localZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // UTC fixes the home offset, so Tokyo's row reads exactly 9 hours ahead.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(localZone);
        // Weather entries set by one test are removed so they cannot show up in the next test.
        AssistantAbilityService.clearWeather();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Idling the looper five times with 50 ms of real sleep in between lets work on other threads
     * post its results back, and the final idle runs whatever they posted.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * List views only create their child rows after measure and layout, so getChildAt() returns
     * nothing until this runs.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private DeskClock startOnClockTab() {
        controller = Robolectric.buildActivity(DeskClock.class).setup();
        DeskClock deskClock = controller.get();
        // The app opens on a different tab, so the clocks tab is selected explicitly and the
        // looper is idled before any views are read.
        StartApp.clickTab(deskClock, mode.ClockMode.ReligionType.CLOCKS);
        idle();
        return deskClock;
    }

    private static void pickCity(DeskClock deskClock, String search, String name) {
        deskClock.findViewById(R.id.toolbar_add).performClick();
        // The shadow only records the started intent and does not launch anything, so the picker
        // activity is built here from that intent.
        Intent started = shadowOf(deskClock).getNextStartedActivity();
        assertEquals(CitySelectingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CitySelectingActivity> picker = Robolectric.buildActivity(CitySelectingActivity.class, started).setup();
        ((EditText) picker.get().findViewById(R.id.city_search)).setText(search);
        ListView list = picker.get().findViewById(R.id.city_list);
        layout(list);
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.clock_city_selecting_city_name)).getText().toString());
        // Tapping a row is expected to finish the picker, and destroying it and then idling lets
        // the clock tab show the new city.
        list.getChildAt(0).findViewById(R.id.ll_click_item).performClick();
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
        idle();
    }

    /**
     * Each call lays the list out again, because adding a city changes its item count and rows.
     */
    private static RecyclerView cityList(DeskClock deskClock) {
        RecyclerView list = deskClock.findViewById(R.id.clock_city_listview);
        layout(list);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void addCitiesThroughThePickerWithTheirTimeAndWeather() {
        // The weather is keyed by coordinates and city name, and the first number after the name
        // is the temperature shown: 21 becomes "21°".
        AssistantAbilityService.putWeather(139.69, 35.69, "Tokyo", 21, 15, 24, 1, "Sunny");
        DeskClock deskClock = startOnClockTab();
        // The clock header's date text is filled in when the tab opens.
        assertTrue(((TextView) deskClock.findViewById(R.id.clock_date)).getText().length() > 0);
        pickCity(deskClock, "tok", "Tokyo");
        pickCity(deskClock, "", "Beijing");
        // Scrolled up under the clock as a user does, the row shows its whole name and info line.
        ((AppBarLayout) deskClock.findViewById(R.id.app_bar_clock)).setExpanded(false, false);
        idle();
        RecyclerView shown = deskClock.findViewById(R.id.clock_city_listview);
        StartApp.assertShownWhole(shown.getChildAt(0).findViewById(R.id.city_name));
        StartApp.assertShownWhole(shown.getChildAt(0).findViewById(R.id.city_date));
        RecyclerView list = cityList(deskClock);
        // Cities are listed in the order they were added.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tokyo", rowText(list, 0, R.id.city_name));
        assertEquals("Beijing", rowText(list, 1, R.id.city_name));
        SimpleDateFormat tokyoTime = new SimpleDateFormat("h:mm", Locale.US);
        tokyoTime.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        // The row's time starts with Tokyo's current hour and minutes in h:mm format.
        assertTrue(rowText(list, 0, R.id.digital_clock).startsWith(tokyoTime.format(new Date())));
        // With the home zone set to UTC, Tokyo at UTC+9 reads "9 h ahead".
        assertTrue(rowText(list, 0, R.id.city_date).endsWith("9 h ahead"));
        assertEquals("21°", rowText(list, 0, R.id.city_temperature));
        // No weather entry was added for Beijing in this test, so its temperature view is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.city_temperature).getVisibility());
    }

    @Test
    public void afterThreeHoursEveryCachedCityGetsFreshWeather() throws Exception {
        AssistantAbilityService.putWeather(139.69, 35.69, "Tokyo", 21, 15, 24, 1, "Sunny");
        AssistantAbilityService.putWeather(116.40, 39.90, "Beijing", 10, 5, 12, 1, "Sunny");
        DeskClock deskClock = startOnClockTab();
        pickCity(deskClock, "tok", "Tokyo");
        pickCity(deskClock, "", "Beijing");
        assertEquals("10°", rowText(cityList(deskClock), 1, R.id.city_temperature));
        // Four hours on the weather has changed; adding a city refreshes every expired one.
        AssistantAbilityService.putWeather(139.69, 35.69, "Tokyo", 25, 15, 24, 1, "Sunny");
        AssistantAbilityService.putWeather(116.40, 39.90, "Beijing", 14, 5, 12, 1, "Sunny");
        // The app reads the wall clock, which Robolectric does not move: the last refresh is set back.
        Field lastUpdate = SelectedCityAdapter.class.getDeclaredField("lastWeatherUpdate");
        lastUpdate.setAccessible(true);
        // Four hours back is more than the three-hour limit given in the test's name, so the next
        // city addition counts as past due.
        lastUpdate.setLong(cityList(deskClock).getAdapter(), System.currentTimeMillis() - Duration.ofHours(4).toMillis());
        // Adding London is what causes every expired cached city to fetch weather again.
        pickCity(deskClock, "lon", "London");
        RecyclerView list = cityList(deskClock);
        assertEquals("25°", rowText(list, 0, R.id.city_temperature));
        assertEquals("14°", rowText(list, 1, R.id.city_temperature));
    }

    /**
     * Every event is sent at x = 100 with only y varying, and it is recycled after dispatch.
     */
    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void reorderAndDeleteInSelectionModeAreKeptAfterRestart() {
        DeskClock deskClock = startOnClockTab();
        pickCity(deskClock, "tok", "Tokyo");
        pickCity(deskClock, "", "Beijing");
        pickCity(deskClock, "lon", "London");
        RecyclerView list = cityList(deskClock);
        // A long press on Tokyo's row turns on selection mode with that row selected.
        list.getChildAt(0).findViewById(R.id.cl_clock_home).performLongClick();
        idle();
        // The row's text slides aside for the selection check box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A positive translation means the row's content has moved aside to make room for the
        // check box.
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_content).getTranslationX() > 0);
        assertEquals(View.VISIBLE, deskClock.findViewById(R.id.foot_menu).getVisibility());
        // Drag Tokyo below London, then drop.
        int rowHeight = list.getChildAt(0).getHeight();
        touch(list, MotionEvent.ACTION_DOWN, rowHeight / 2f);
        // The press is held for a simulated second before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten moves of a quarter row each go from y = h/2 to 3h, which is past the bottom of
        // London's row (2h to 3h), and a layout after each move repositions the rows.
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, rowHeight / 2f + i * rowHeight / 4f);
            layout(list);
            idle();
        }
        touch(list, MotionEvent.ACTION_UP, rowHeight * 3f);
        idle();
        layout(list);
        // After the drop the order is Beijing, London, Tokyo.
        assertEquals("Beijing", rowText(list, 0, R.id.city_name));
        assertEquals("Tokyo", rowText(list, 2, R.id.city_name));
        // Tokyo alone stays selected: the foot-menu delete removes it.
        ViewGroup footMenu = deskClock.findViewById(R.id.foot_menu);
        // The first child of the foot menu is the delete action.
        footMenu.getChildAt(0).performClick();
        idle();
        // Deleting the selected city ends selection mode and hides the menu.
        assertEquals(View.GONE, footMenu.getVisibility());

        // Destroying the activity and starting it again shows that the order and the deletion were
        // saved, not just held in memory.
        controller.pause().stop().destroy();
        deskClock = startOnClockTab();
        list = cityList(deskClock);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Beijing", rowText(list, 0, R.id.city_name));
        assertEquals("London", rowText(list, 1, R.id.city_name));
    }
}
