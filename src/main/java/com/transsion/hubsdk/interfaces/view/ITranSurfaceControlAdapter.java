package com.transsion.hubsdk.interfaces.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.SurfaceControl;

/**
 * Adapter that creates surface layers and edits SurfaceControl transactions.
 */
public interface ITranSurfaceControlAdapter {

    /**
     * A surface flinger layer that support transformation and cropping
     * without changing the buffer it holds, and for implementing particle layers,
     * sensor visualizations, and similar functionality.
     */
    SurfaceControl createSfWithEffectLayer(String name, SurfaceControl parent, String callingPackage);

    /**
     * A surface flinger layer that has no backing buffer and is not drawn or rendered to,
     * but is can be used to group or hide other layers via parenting.
     */
    SurfaceControl createSfWithContainerLayer(String name, boolean secure, SurfaceControl parent, String callingPackage);

    /**
     * Each setter takes a transaction and returns a transaction, so calls can be chained before
     * apply.
     */
    SurfaceControl.Transaction setMatrix(SurfaceControl.Transaction t, SurfaceControl sc, Matrix matrix, float[] values);

    SurfaceControl.Transaction setRelativeLayer(SurfaceControl.Transaction t, SurfaceControl sc, SurfaceControl relativeTo, int layer);

    SurfaceControl.Transaction setWindowCrop(SurfaceControl.Transaction t, SurfaceControl sc, Rect crop);

    SurfaceControl.Transaction setShadowRadius(final SurfaceControl.Transaction t, SurfaceControl sc, float radius);

    SurfaceControl.Transaction setTrustedOverlay(SurfaceControl.Transaction t, SurfaceControl sc, boolean isTrusted);

    SurfaceControl.Transaction setMultiWindowLayer(SurfaceControl.Transaction t, SurfaceControl sc, boolean isFlotMode);

    void isRequestChangeScale( String packageName, String target);

    /**
     * The transaction changes take effect only when this is called, with the same float mode flag
     * used in setMultiWindowLayer.
     */
    void apply(SurfaceControl.Transaction transaction, boolean isFlotMode);

    Bitmap captureDisplayAsBitmap(final Rect crop);

    IBinder getPhysicalDisplayToken(final long physicalDisplayId);
}
