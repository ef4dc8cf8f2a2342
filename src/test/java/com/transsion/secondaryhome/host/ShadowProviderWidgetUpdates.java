package com.transsion.secondaryhome.host;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The part of the widget service Robolectric leaves out: an update sent for every widget of a
 * provider reaches each of its widgets on the outer-screen home.
 */
@Implements(AppWidgetManager.class)
public class ShadowProviderWidgetUpdates extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Fans out to every widget id of the provider; a provider with no widgets gets an empty
        // array and nothing is updated.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
