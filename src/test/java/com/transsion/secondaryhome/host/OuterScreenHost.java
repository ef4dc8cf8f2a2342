package com.transsion.secondaryhome.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.transsion.secondaryhome.view.StandRemoteViews;

import org.robolectric.Robolectric;

/**
 * Test side of the secondary-screen home stand-in: installs the home app (with a version code),
 * shows each widget the app pushes in an AppWidgetHostView on its screen, drives the widget
 * lifecycle the home app drives, and waits for the messages the widgets exchange.
 */
public final class OuterScreenHost {
    /**
     * A plain Activity serves as the outer screen and as the context for everything below.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout widgets = new FrameLayout(screen);

    public OuterScreenHost(int homeVersionCode) {
        PackageInfo home = new PackageInfo();
        home.packageName = "com.transsion.secondaryhome";
        home.versionCode = homeVersionCode;
        // Installs the home app with the given version code, so code that checks the home app's
        // version sees this one.
        shadowOf(screen.getPackageManager()).installPackage(home);
        // Provider state is static, so it is cleared before each host is built to keep earlier
        // tests out.
        SecondaryHomeProvider.clear();
        Robolectric.setupContentProvider(SecondaryHomeProvider.class, SecondaryHomeProvider.AUTHORITY);
        screen.setContentView(widgets);
    }

    public Context getContext() {
        return screen;
    }

    /** Adds a widget of the provider; the provider's first update is rendered. */
    public int add(Class<? extends AppWidgetProvider> provider, int initialLayout) {
        // createWidget runs the provider's first update, so view(id) can be read right after.
        int id = shadowOf(AppWidgetManager.getInstance(screen)).createWidget(provider, initialLayout);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(screen, provider);
        AppWidgetHostView hostView = new AppWidgetHostView(screen);
        hostView.setAppWidget(id, info);
        // view(id) casts to StandRemoteViews, so a provider pushing plain RemoteViews fails here.
        hostView.addView(view(id));
        widgets.addView(hostView);
        // Registered with the provider so home-side queries find this widget and its views.
        SecondaryHomeProvider.putWidget(id, info.provider, view(id));
        settle();
        return id;
    }

    public StandRemoteViews view(int id) {
        return (StandRemoteViews) shadowOf(AppWidgetManager.getInstance(screen)).getViewFor(id);
    }

    public void show(int id) {
        // Marked shown before the callbacks; settling between them lets onPreShow's messages
        // finish before onShow runs.
        SecondaryHomeProvider.setShown(id, true);
        view(id).onPreShow();
        settle();
        view(id).onShow();
        settle();
    }

    /** Runs the main thread until the broadcasts and the pushes from the providers' threads are through. */
    public void settle() {
        // Twenty rounds of idling with a 10 ms sleep give other threads about 200 ms to post; the
        // final idle runs what the last sleep let in.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
