package com.transsion.secondaryhome.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.transsion.secondaryhome.common.KolunKeep;

/**
 * 二级Widget库专属容器view，同时实现 TranRemoteInterface 接口
 * <com.transsion.secondaryhome.view.StandRemoteViews
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"
 *         tools:layout_height="196dp" >
 *          ...
 *    </com.transsion.secondaryhome.view.StandRemoteViews>
 */
@RemoteViews.RemoteView
@KolunKeep
public class StandRemoteViews extends FrameLayout implements TranRemoteInterface {
    public StandRemoteViews(Context context) {
        super(context);
    }

    public void setViewStubClass(String className) {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.setViewStubClass() method Local direct call is not supported!!!");
    }

    public void invokeStubMethod(Bundle bundle) {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.invokeStubMethod() method Local direct call is not supported!!!");
    }

    @Override
    public void onPreShow() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onPreShow() method Local direct call is not supported!!!");
    }

    @Override
    public void onDismiss() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onDismiss() method Local direct call is not supported!!!");
    }

    @Override
    public void onDestroy() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onDestroy() method Local direct call is not supported!!!");
    }

    @Override
    public void onShow() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onShow() method Local direct call is not supported!!!");
    }

    @Override
    public void onActivityResume() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onActivityResume() method Local direct call is not supported!!!");

    }

    @Override
    public void onActivityPause() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onActivityPause() method Local direct call is not supported!!!");
    }

    @Override
    public void onRemoteReceive(Bundle bundle) {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onRemoteReceive() method Local direct call is not supported!!!");
    }

    public StandRemoteViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
