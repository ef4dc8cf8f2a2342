/*
 * Builds a KeyEvent from its full field list, including display id and a characters string.
 */
package com.transsion.hubsdk.interfaces.view;

import android.view.KeyEvent;

/**
 * Adapter for hidden KeyEvent calls.
 */
public interface ITranKeyEventAdapter {
    KeyEvent obtain(long downTime, long eventTime, int action, int code, int repeat, int metaState, int device, int scanCode, int flags, int source, int displayId, String characters);
}
