/*
 * Hidden MotionEvent calls: building an event from all its fields, and setTouchFromConnect on an
 * input event with a topRight boolean.
 */
package com.transsion.hubsdk.interfaces.view;

import android.view.InputEvent;
import android.view.MotionEvent;

/**
 * Adapter for hidden MotionEvent calls.
 */
public interface ITranMotionEventAdapter {
    /**
     * pointerProperties and pointerCoords hold one entry per pointer, so their lengths should
     * match pointerCount.
     */
    MotionEvent obtain(long downTime, long eventTime, int action, int pointerCount, MotionEvent.PointerProperties[] pointerProperties, MotionEvent.PointerCoords[] pointerCoords, int metaState, int buttonState, float xPrecision, float yPrecision, int deviceId, int edgeFlags, int source, int flags, int classification);

    void setTouchFromConnect(InputEvent ie, boolean topRight);
}
