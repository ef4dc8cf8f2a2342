/*
 * Binds to a voice wake-up service and starts its listening service. The connected flag is changed
 * only by the bind listener's callbacks, so isConnected reads false until onServiceConnected has
 * run. Both entry points catch every exception, and a failed bind also shows a short toast.
 */
package app.clock.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.transsion.kolun.ability.aivoice.KolunAiVoice;
import com.transsion.kolun.ability.aivoice.OnBindAiVoiceListener;

/**
 * 语音唤醒服务控制 Helper
 * <p>
 * 功能：
 * 绑定唤醒服务，监听绑定状态
 * 开启监听
 */
public class VoiceServiceHelper {

    private boolean connected;

    public boolean ready = false;

    /**
     * 绑定唤醒服务，并记录绑定状态
     */

    public void bindVoiceService(Context context) {
        try {
            // The anonymous listener captures context, which it uses again to unbind on
            // disconnect.
            KolunAiVoice.getInstance(context).bindService(new OnBindAiVoiceListener() {
                @Override
                public void onServiceConnected() {
                    Log.d("serviceConnection", "onServiceConnected: ");
                    setConnected(true);
                }

                @Override
                public void onServiceDisconnected() {
                    Log.d("serviceConnection", "onServiceDisConnected: ");
                    // On disconnection the binding is released and the flag is cleared.
                    KolunAiVoice.getInstance(context).unbindService();//解除绑定
                    setConnected(false);
                }
            });
        } catch (Exception e) {
            Toast.makeText(context,"BindKolunServiceFailed",Toast.LENGTH_SHORT).show();
            Log.e("VoiceUtils", e.toString());
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isReady() {
        return ready;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
    }


    /**
     * 开始监听
     */
    public void startVoiceService(Context context) {
        try {
            // The returned intent may be null or lack an action. The service is started only when
            // the intent has a non-empty action.
            Intent intent = KolunAiVoice.getInstance(context).getStartVoiceServiceIntent("wakeup_by_clock", "1.0.0.1");
            if (intent != null) {
                String Action = intent.getAction();
                if (Action != null && !Action.equals("")) {
                    context.startService(intent);
                }
            }
        } catch (Exception e) {
            Log.e("VoiceUtils", e.toString());
        }
    }





}
