/*
 * Answers graphic buffer creation on stock Android with a logged warning and null, whatever
 * display, width or height is asked for. The class holds no state.
 */
package com.transsion.hubsdk.aosp.graphics;

import android.view.Display;

import com.transsion.hubsdk.api.graphics.TranGraphicBuffer;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.graphics.ITranGraphicBufferAdapter;

/**
 * Graphic buffers of a display are the maker's own; stock Android answers null.
 */
public class TranAospGraphicBuffer implements ITranGraphicBufferAdapter {
    private static final String TAG = TranAospGraphicBuffer.class.getSimpleName();

    @Override
    public TranGraphicBuffer createFromHardwareBuffer(Display display, int width, int height) {
        TranSdkLog.w(TAG, "createFromHardwareBuffer is not supported on this platform");
        // Callers must handle null, since no TranGraphicBuffer is ever built here.
        return null;
    }
}
