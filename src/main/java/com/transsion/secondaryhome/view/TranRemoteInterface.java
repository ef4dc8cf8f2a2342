/*
 * Lifecycle and messaging callbacks that a hosted widget view receives. Six of them must be
 * implemented. onRemoteReceive and onEvent default to doing nothing, onActivityDispatchKeyEvent
 * defaults to false, and getWidgetId resolves an id only when the implementor is a View.
 */
package com.transsion.secondaryhome.view;

import android.appwidget.AppWidgetHostView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.transsion.secondaryhome.RemoteLayoutInflater;
import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
public interface TranRemoteInterface {
    void onPreShow();

    void onDismiss();

    void onDestroy();

    void onShow();

    void onActivityResume();

    void onActivityPause();

    default void onRemoteReceive(Bundle data){

    }

    /**
     * Asks RemoteLayoutInflater.fastFindViewsByClass for an AppWidgetHostView from this view and
     * returns its app widget id. The result is 0 when the implementor is not a View or no such
     * host view comes back.
     */
    default int getWidgetId() {
        if(this instanceof View){
            View componentView = RemoteLayoutInflater.fastFindViewsByClass((View) this, AppWidgetHostView.class);
            if(componentView instanceof AppWidgetHostView){
                return ((AppWidgetHostView) componentView).getAppWidgetId();
            }
        }
        return 0;
    }

    default void onEvent(Bundle data){

    }

    default boolean onActivityDispatchKeyEvent(KeyEvent event){
        return false;
    }
}
