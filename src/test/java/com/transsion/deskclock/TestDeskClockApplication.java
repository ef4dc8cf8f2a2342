package com.transsion.deskclock;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.transsion.kolun.assistant.assistantability.service.AssistantAbilityService;

/**
 * The app under Robolectric (which uses a "Test" + application class when there is one): the
 * same start, on a host where the assistant app that serves the world clock's weather is the
 * stand-in in stubs/.
 */
public class TestDeskClockApplication extends DeskClockApplication {

    @Override
    public void onCreate() {
        ComponentName assistant = new ComponentName("com.transsion.kolun.assistant",
                "com.transsion.kolun.assistant.assistantability.service.AssistantAbilityService");
        Intent intent = new Intent().setComponent(assistant);
        // Binding to the assistant component gets the binder of a locally made
        // AssistantAbilityService. The app's bind therefore succeeds without that app installed.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, assistant,
                new AssistantAbilityService().onBind(intent));
        // As on a device: unbinding does not call onServiceDisconnected.
        shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        // The binding is registered before super.onCreate, so anything the application's start
        // binds already finds it.
        super.onCreate();
    }
}
