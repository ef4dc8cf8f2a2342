package com.transsion.hubsdk.core.graphics;

import android.view.Display;

import com.transsion.hubsdk.aosp.graphics.TranAospGraphicBuffer;
import com.transsion.hubsdk.api.graphics.TranGraphicBuffer;
import com.transsion.hubsdk.interfaces.graphics.ITranGraphicBufferAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubGraphicBuffer implements ITranGraphicBufferAdapter {
    /**
     * Built together with this adapter, and every call goes to this one instance.
     */
    private final TranAospGraphicBuffer mAospService = new TranAospGraphicBuffer();

    @Override
    public TranGraphicBuffer createFromHardwareBuffer(Display display, int width, int height) {
        // display, width and height go on unchanged, and the AOSP adapter's result is returned as
        // it comes.
        return mAospService.createFromHardwareBuffer(display, width, height);
    }
}
