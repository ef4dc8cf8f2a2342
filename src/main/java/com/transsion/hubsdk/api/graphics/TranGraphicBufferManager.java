/*
 * Creates graphic buffers from a display's hardware buffer by forwarding the call to one of two
 * adapter backends. getService asks TranVersion whether the given core version is integrated. If
 * it is, getService returns the Thub-backed adapter, otherwise the AOSP one. Each backend is built
 * on first use and kept in its field, so later calls reuse the same object.
 */
package com.transsion.hubsdk.api.graphics;

import android.view.Display;

import com.transsion.hubsdk.aosp.graphics.TranAospGraphicBuffer;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.graphics.TranThubGraphicBuffer;
import com.transsion.hubsdk.interfaces.graphics.ITranGraphicBufferAdapter;

public class TranGraphicBufferManager {
    private static final String TAG = TranGraphicBufferManager.class.getSimpleName();
    private TranThubGraphicBuffer mThubService;
    private TranAospGraphicBuffer mAospService;

    /**
     * Only the display is checked here; width and height pass to the adapter as given.
     */
    public TranGraphicBuffer createFromHardwareBuffer(Display display, int width, int height) {
        if (display == null) {
            throw new IllegalArgumentException("display cannot be null");
        }
        return getService(TranVersion.Core.VERSION_33181).createFromHardwareBuffer(display, width, height);
    }

    protected ITranGraphicBufferAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubGraphicBuffer");
            if (mThubService == null) {
                mThubService = new TranThubGraphicBuffer();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospGraphicBuffer");
            if (mAospService == null) {
                mAospService = new TranAospGraphicBuffer();
            }
            return mAospService;
        }
    }
}
