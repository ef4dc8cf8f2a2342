package com.transsion.hubsdk.hardware.input;

import android.view.InputEvent;
import android.view.MotionEvent;

/**
 * Every constructor and method throws RuntimeException when called.
 */
public class TranMotionEvent {

    public TranMotionEvent() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Creates a MotionEvent from the given pointer data and event attributes.
     */
    public static MotionEvent obtain(long downTime, long eventTime, int action, int pointerCount,
            MotionEvent.PointerProperties[] pointerProperties, MotionEvent.PointerCoords[] pointerCoords, int metaState, int buttonState,
            float xPrecision, float yPrecision, int deviceId, int edgeFlags, int source, int displayId, int flags) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Marks whether the given input event came from a touch connection.
     *
     * @param event the input event
     * @param fromConnection whether the event came from a touch connection
     */
    public void setTouchFromConnect(InputEvent event,boolean fromConnection) {
        throw new RuntimeException("Stub!");
    }
}
