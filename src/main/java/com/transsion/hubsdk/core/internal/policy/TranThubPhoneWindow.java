/*
 * Exposes a window through the adapter interface by handing each call to a TranPhoneWindow built
 * from the caller's context; arguments and results pass through unchanged.
 */
package com.transsion.hubsdk.core.internal.policy;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.transsion.hubsdk.interfaces.internal.policy.ITranPhoneWindowAdapter;
import com.transsion.hubsdk.internal.os.TranPhoneWindow;

public class TranThubPhoneWindow implements ITranPhoneWindowAdapter {
    /**
     * Created once in the constructor and used by every method, so all calls act on the same
     * window object.
     */
    private TranPhoneWindow mTranPhoneWindow;

    public TranThubPhoneWindow(Context context) {
        mTranPhoneWindow = new TranPhoneWindow(context);
    }

    @Override
    public View getDecorView() {
        return mTranPhoneWindow.getDecorView();
    }

    @Override
    public boolean requestFeature(int i) {
        return mTranPhoneWindow.requestFeature(i);
    }

    @Override
    public void setBackgroundDrawableResource(int i) {
        mTranPhoneWindow.setBackgroundDrawableResource(i);
    }

    @Override
    public void setWindowManager(WindowManager windowManager, IBinder iBinder, String str) {
        mTranPhoneWindow.setWindowManager(windowManager, iBinder, str);
    }
}
