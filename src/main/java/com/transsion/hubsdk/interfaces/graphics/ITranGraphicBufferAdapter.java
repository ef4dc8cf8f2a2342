/*
 * Declares a single factory call that builds a TranGraphicBuffer for a display at a given width
 * and height.
 */
package com.transsion.hubsdk.interfaces.graphics;

import android.view.Display;

import com.transsion.hubsdk.api.graphics.TranGraphicBuffer;

public interface ITranGraphicBufferAdapter {

    public TranGraphicBuffer createFromHardwareBuffer(Display display, int width, int height);
}
