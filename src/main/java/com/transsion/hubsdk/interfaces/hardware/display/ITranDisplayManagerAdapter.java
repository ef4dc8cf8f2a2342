/*
 * Declares an adapter contract for dual-display control, per-display brightness and dual-display
 * listener registration. Only addShowInDualDisplay and getSourceConnectFlag declare
 * TranThubIncompatibleException; the rest declare no checked exception.
 */
package com.transsion.hubsdk.interfaces.hardware.display;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.hubsdk.api.hardware.display.TranDisplayManager;
import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;

public interface ITranDisplayManagerAdapter {

    public void openDualDisplay();

    public void closeDualDisplay();

    public void setBrightness(int displayId, float brightness);

    public void setTemporaryBrightness(int displayId, float brightness);

    public void addShowInDualDisplay(String packageName, String displayName) throws TranThubIncompatibleException;

    public int getSourceConnectFlag() throws TranThubIncompatibleException;

    public int getForcedUsingDisplayMode();

    /**
     * Per the annotations, listener must be non-null while handler may be null;
     * unregisterDualDisplayListener takes a listener of the same type.
     */
    public void registerDualDisplayListener(@NonNull final TranDisplayManager.DualDisplayListener listener, @Nullable Handler handler);

    public void unregisterDualDisplayListener(TranDisplayManager.DualDisplayListener listener);

    public int getSecondaryDisplayId();


}
