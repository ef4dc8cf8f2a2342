/*
 * Routes broadcasts to event tracking. Screen off and on set the shared AthenaUtil.enabled flag.
 * Track-event intents are unpacked into a name, id and TrackData and handed to the TrackManager
 * for that id. Later connectivity changes call TrackManager.onNetworkConnected only while the flag
 * is on, so reconnects are ignored while the screen is off.
 */
package app.info;

import app.athena.AthenaUtil;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.transsion.athena.data.TrackData;

/**
 * Athena的事件接收器，主要用于接收各种事件并分发给Athena去处理
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) class AthenaEventReceiver extends BroadcastReceiver {

    public static final int EVENT_NONE = 0;

    // 首次注册时收到的网络变化广播不处理
    private boolean initialConnectivity = true;

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            AthenaUtil.enabled = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            AthenaUtil.enabled = true;
        } else if ("com.transsion.athena.track_event".equals(action)) {/*事件采集入口*/
            AthenaUtil.logger.log("Athena receive action = " + action);
            // A missing tid extra reads as 0, and any exception while unpacking or tracking is
            // printed and the event is dropped.
            try {
                // 事件ID
                final long tid = intent.getLongExtra("tid", 0);
                // 事件名称
                String eventName = intent.getStringExtra("eventName");
                // 携带的事件数据信息
                TrackData trackData = intent.getParcelableExtra("trackData");
                String sessionId = intent.getStringExtra("sessionId");
                if (!TextUtils.isEmpty(sessionId)) {
                    trackData.getProperties().put("scode", sessionId);
                }
                TrackManager.getInstance(tid).track(eventName, trackData,tid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // The flag belongs to this receiver instance, so only the first connectivity broadcast
            // this instance receives is skipped.
            if (initialConnectivity) {
                initialConnectivity = false;
                return;
            }
            try {
                if (AthenaUtil.isNetworkConnected(context) && AthenaUtil.enabled) {
                    TrackManager.onNetworkConnected();
                }
            }catch(Exception e){
                    e.printStackTrace();
                }
            }

    }
}
