/*
 * Robolectric checks of WeatherAbility against an assistant service bound in-process. connect()
 * routes the bind to that service's binder, registers the ability only once the shared manager
 * reports a connection, and drains the main looper before any request is sent. Replies go through
 * the callback into result and resultMark, and the callback releases the latch. tearDown resets
 * the singleton manager and the service's weather between tests.
 */
package weather2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.transsion.kolun.assistant.assistantability.service.AssistantAbilityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.clock.util.WeatherCache;
import assistant.bridge.AssistantAbilityManager;
import weather.WeatherInfo;

@RunWith(RobolectricTestRunner.class)
public class WeatherAbilityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A count of one means the first reply releases await; later replies are not waited for.
     */
    private final CountDownLatch replied = new CountDownLatch(1);
    private List<WeatherInfo> result;
    private String resultMark;

    private WeatherAbility connect() {
        ComponentName component = new ComponentName("com.transsion.kolun.assistant",
                "com.transsion.kolun.assistant.assistantability.service.AssistantAbilityService");
        Intent intent = new Intent().setComponent(component);
        // A bindService whose intent matches this one is handed the binder from a fresh service's
        // onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component,
                new AssistantAbilityService().onBind(intent));
        // The fields are written before countDown, so the test thread sees them once await returns
        // true.
        WeatherAbility ability = new WeatherAbility(app, (list, mark) -> {
            result = list;
            resultMark = mark;
            replied.countDown();
        });
        AssistantAbilityManager.getInstance().setStateListener(new AssistantAbilityManager.StateListener() {
            @Override
            public void onServiceConnected() {
                ability.register();
            }

            @Override
            public void onServiceDisconnected() {
            }
        });
        AssistantAbilityManager.getInstance().onStart(app);
        // Robolectric posts onServiceConnected to the main looper; without this idle, register
        // would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ability;
    }

    @After
    public void tearDown() {
        AssistantAbilityManager.getInstance().onStop();
        AssistantAbilityService.clearWeather();
    }

    @Test
    public void requestForAPlaceGetsItsWeatherUnderTheCityMark() throws Exception {
        // The request below uses the same coordinates; 21 comes back as the current temperature.
        AssistantAbilityService.putWeather(139.69, 35.69, "Tokyo", 21, 15, 24, 1, "Sunny");
        WeatherAbility ability = connect();
        assertTrue(AssistantAbilityManager.getInstance().isConnected());

        ability.requestWeather(139.69, 35.69, 1, "C006");

        // await gives false after five seconds, so a missing reply fails the test instead of
        // hanging it.
        assertTrue(replied.await(5, TimeUnit.SECONDS));
        assertEquals("C006", resultMark);
        assertEquals(21, result.get(0).getCurrentTemperature());
        assertEquals(com.transsion.deskclock.R.drawable.ic_sunny,
                WeatherCache.getInstance().getWeatherIcon(result.get(0).getIconId()));
    }

    @Test
    public void placeWithoutWeatherGetsAnEmptyReply() throws Exception {
        WeatherAbility ability = connect();

        ability.requestWeather(3.38, 6.52, 1, "C004");

        assertTrue(replied.await(5, TimeUnit.SECONDS));
        assertEquals("C004", resultMark);
        // With no weather stored for the place, the reply still carries the mark, but the list is
        // null.
        assertNull(result);
    }

    @Test
    public void cachedWeatherExpiresAfterThreeHours() {
        long now = System.currentTimeMillis();
        // Three hours is 10,800,000 ms, so one second past that counts as expired. Two hours
        // (7,200,000 ms) does not.
        assertTrue(WeatherCache.isExpired(now - 3 * 60 * 60 * 1000 - 1000));
        assertFalse(WeatherCache.isExpired(now - 2 * 60 * 60 * 1000));
    }
}
