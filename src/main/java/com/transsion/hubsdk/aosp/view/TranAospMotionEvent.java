/*
 * Performs MotionEvent operations through reflection. One builds an event through the
 * fifteen-argument static obtain overload that ends with a classification. The other calls
 * setTouchFromConnect on an existing input event. Each call looks its Method up again before
 * invoking it through TranDoorMan, so no Method is cached between calls.
 */
package com.transsion.hubsdk.aosp.view;

import android.content.Context;
import android.view.InputEvent;
import android.view.MotionEvent;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.view.ITranMotionEventAdapter;

import java.lang.reflect.Method;

public class TranAospMotionEvent implements ITranMotionEventAdapter {
    private static final String TAG = "TranAospMotionEvent";
    private Context mContext;

    public TranAospMotionEvent() {
        mContext =TranHubSdkManager.getContext();
    }

    @Override
    public MotionEvent obtain(long downTime, long eventTime, int action, int pointerCount, MotionEvent.PointerProperties[] pointerProperties, MotionEvent.PointerCoords[] pointerCoords, int metaState, int buttonState, float xPrecision, float yPrecision, int deviceId, int edgeFlags, int source, int flags, int classification) {
        // This type array has to stay in step with the argument list passed to invokeMethod below:
        // two longs, two ints, the pointer arrays, two ints, two floats, then five ints.
        Method method = TranDoorMan.getMethod(MotionEvent.class,"obtain",
                new Class[]{long.class, long.class, int.class, int.class, MotionEvent.PointerProperties[].class, MotionEvent.PointerCoords[].class, int.class, int.class, float.class, float.class, int.class, int.class, int.class, int.class, int.class});
        Object obj = TranDoorMan.invokeMethod(method,MotionEvent.class,downTime,eventTime,action,pointerCount,pointerProperties,pointerCoords,metaState,buttonState,xPrecision,yPrecision,deviceId,edgeFlags,source,flags,classification);
        // A null or non-MotionEvent result makes this return null, so callers have to cope with a
        // missing event.
        if(obj instanceof  MotionEvent){
            return (MotionEvent)obj;
        }
        return null;
    }

    @Override
    public void setTouchFromConnect(InputEvent ie, boolean topRight) {
        try {
            Method method = TranDoorMan.getMethod(MotionEvent.class, "setTouchFromConnect",
                    new Class[]{boolean.class});
            // The method is looked up on MotionEvent but invoked with the given InputEvent as
            // receiver, and any exception is rethrown as an AssertionError.
            TranDoorMan.invokeMethod(method, ie, topRight);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
