/*
 * Adapts motion-event calls to TranMotionEvent. obtain passes all fifteen arguments straight to
 * its static factory, while setTouchFromConnect goes through a single instance that is created on
 * first use and kept for later calls.
 */
package com.transsion.hubsdk.core.view;

import android.view.InputEvent;
import android.view.MotionEvent;

import com.transsion.hubsdk.hardware.input.TranMotionEvent;
import com.transsion.hubsdk.interfaces.view.ITranMotionEventAdapter;

public class TranThubMotionEvent implements ITranMotionEventAdapter {

    private static final String TAG = "TranThubMotionEvent";

    private TranMotionEvent mTranMotionEvent;

    /**
     * Creates the instance lazily on the first setTouchFromConnect call and reuses it afterwards;
     * the null check has no locking, so two threads could each create one.
     */
    private TranMotionEvent getTranInputManager() {
        if (mTranMotionEvent == null) {
            mTranMotionEvent = new TranMotionEvent();
        }
        return mTranMotionEvent;
    }

    @Override
    public MotionEvent obtain(long downTime, long eventTime, int action,
            int pointerCount, MotionEvent.PointerProperties[] pointerProperties,
            MotionEvent.PointerCoords[] pointerCoords, int metaState, int buttonState,
            float xPrecision, float yPrecision, int deviceId, int edgeFlags,
            int source, int flags, int classification) {
        // This is a static call, so obtain never creates or reads mTranMotionEvent.
        return TranMotionEvent.obtain(downTime, eventTime, action,
                pointerCount, pointerProperties, pointerCoords, metaState, buttonState,
                xPrecision, yPrecision, deviceId, edgeFlags, source, flags, classification);

    }

    @Override
    public void setTouchFromConnect(InputEvent event, boolean flag) {
        getTranInputManager().setTouchFromConnect(event, flag);
    }
}
