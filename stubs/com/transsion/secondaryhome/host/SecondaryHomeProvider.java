package com.transsion.secondaryhome.host;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.transsion.secondaryhome.tools.WidgetRemoteInvoke;
import com.transsion.secondaryhome.view.StandRemoteViews;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the secondary-screen home app's widget provider
 * (content://com.transsion.secondaryhome.widgetProvider), the side of that host program the SDK
 * talks to: it hands widget messages to the stub views the host shows, answers whether a widget is
 * shown, and records the feature-in-use rows. The host that renders the widgets registers each
 * shown widget here.
 */
public class SecondaryHomeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.transsion.secondaryhome.widgetProvider";

    private static final class Widget {
        final ComponentName provider;
        final StandRemoteViews root;
        boolean shown;

        Widget(ComponentName provider, StandRemoteViews root) {
            this.provider = provider;
            this.root = root;
        }
    }

    private static final Map<Integer, Widget> sWidgets = new LinkedHashMap<>();
    private static final List<ContentValues> sScenes = new ArrayList<>();

    public static synchronized void putWidget(int widgetId, ComponentName provider, StandRemoteViews root) {
        sWidgets.put(widgetId, new Widget(provider, root));
    }

    public static synchronized void setShown(int widgetId, boolean shown) {
        sWidgets.get(widgetId).shown = shown;
    }

    public static synchronized void removeWidget(int widgetId) {
        sWidgets.remove(widgetId);
    }

    public static synchronized void clear() {
        sWidgets.clear();
        sScenes.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (WidgetRemoteInvoke.INVOKE_TRAN_REMOTE.equals(method)) {
            for (Map.Entry<Integer, Widget> entry : sWidgets.entrySet()) {
                boolean target = WidgetRemoteInvoke.TYPE_INVOKE_WIDGET_ID.equals(arg)
                        ? entry.getKey() == extras.getInt(WidgetRemoteInvoke.WIDGET_KEY)
                        : entry.getValue().provider.equals(extras.getParcelable(WidgetRemoteInvoke.WIDGET_KEY));
                if (target) {
                    StandRemoteViews root = entry.getValue().root;
                    new Handler(Looper.getMainLooper()).post(() -> root.onRemoteReceive(extras));
                }
            }
        } else if (WidgetRemoteInvoke.GET_REMOTE_WIDGET_STATE_BY_ID.equals(method)
                || WidgetRemoteInvoke.GET_REMOTE_WIDGET_STATE.equals(method)) {
            boolean shown = false;
            for (Map.Entry<Integer, Widget> entry : sWidgets.entrySet()) {
                boolean target = WidgetRemoteInvoke.GET_REMOTE_WIDGET_STATE_BY_ID.equals(method)
                        ? entry.getKey() == extras.getInt(WidgetRemoteInvoke.WIDGET_KEY)
                        : entry.getValue().provider.equals(extras.getParcelable(WidgetRemoteInvoke.WIDGET_KEY));
                shown |= target && entry.getValue().shown;
            }
            result.putString("result", "{\"isShow\":" + shown + "}");
        }
        return result;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (!WidgetRemoteInvoke.UPDATE_WIDGET_SCENE_STATE.equals(uri.getPath())) {
            return null;
        }
        sScenes.add(new ContentValues(values));
        return Uri.withAppendedPath(uri, String.valueOf(sScenes.size()));
    }

    /** The recorded feature-in-use rows, oldest first. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{WidgetRemoteInvoke.KEY_SCENE_UPDATE_FEATURE_NAME,
                WidgetRemoteInvoke.KEY_SCENE_UPDATE_FEATURE_STATE});
        for (ContentValues values : sScenes) {
            cursor.addRow(new Object[]{values.getAsString(WidgetRemoteInvoke.KEY_SCENE_UPDATE_FEATURE_NAME),
                    values.getAsInteger(WidgetRemoteInvoke.KEY_SCENE_UPDATE_FEATURE_STATE)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
