/*
 * Sets up Robolectric's package manager and application shadow so that the assistant action
 * resolves to a service, and binding to it returns the binder of a locally created service. The
 * test then checks that VoiceServiceHelper becomes connected and that its start call issues a
 * start intent carrying the expected action and extras.
 */
package app.clock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.transsion.kolun.assistant.aivoice.AiVoiceStandInService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceServiceHelperTest {

    private static final String ACTION = "com.transsion.kolun.assistant.action.AIVOICE";

    @Test
    public void bindsTheAssistantAndStartsTheIntentItGives() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo info = new ServiceInfo();
        info.packageName = "com.transsion.kolun.assistant";
        info.name = AiVoiceStandInService.class.getName();
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = info;
        // Lets a service query for the action find the package and class given in info.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION), resolve);
        ComponentName component = new ComponentName(info.packageName, info.name);
        Intent bindIntent = new Intent(ACTION).setComponent(component);
        // The binder is returned only for a bind intent that matches this action plus component,
        // so the helper must bind with an intent of that shape.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent, component,
                new AiVoiceStandInService().onBind(bindIntent));

        VoiceServiceHelper helper = new VoiceServiceHelper();
        helper.bindVoiceService(app);
        // The connection callback is delivered through the main looper, so the looper must be
        // idled before isConnected is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isConnected());

        shadowOf(app).clearStartedServices(); // the bind itself is recorded as one
        helper.startVoiceService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AiVoiceStandInService.ACTION_START_VOICE, started.getAction());
        assertEquals("wakeup_by_clock", started.getStringExtra(AiVoiceStandInService.EXTRA_VOICE_NAME));
        assertEquals("1.0.0.1", started.getStringExtra(AiVoiceStandInService.EXTRA_SPEAKER));
    }
}
