/*
 * Builds a KeyEvent through a reflective call to the static twelve-argument KeyEvent.obtain
 * overload, which also takes a display id and a characters string. The method is looked up again
 * on each call.
 */
package com.transsion.hubsdk.aosp.view;

import android.content.Context;
import android.view.KeyEvent;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.view.ITranKeyEventAdapter;

import java.lang.reflect.Method;

public class TranAospTranKeyEvent implements ITranKeyEventAdapter {
    private static final String TAG = "TranAospTranKeyEvent";
    private Context mContext;

    public TranAospTranKeyEvent() {
        mContext =TranHubSdkManager.getContext();
    }

    @Override
    public KeyEvent obtain(long downTime, long eventTime, int action, int code, int repeat, int metaState, int device, int scanCode, int flags, int source, int displayId, String characters) {
        // The types mirror the argument order below: two longs, nine ints ending with displayId,
        // then the characters String.
        Method method = TranDoorMan.getMethod(KeyEvent.class,"obtain",
                new Class[]{long.class, long.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class,int.class, String.class});
        Object obj = TranDoorMan.invokeMethod(method,KeyEvent.class,downTime,eventTime,action,code,repeat,metaState,device,scanCode,flags,source,displayId,characters);
        // Any result other than a KeyEvent, including null, yields null.
        if(obj instanceof  KeyEvent){
            return (KeyEvent)obj;
        }
        return null;
    }
}
