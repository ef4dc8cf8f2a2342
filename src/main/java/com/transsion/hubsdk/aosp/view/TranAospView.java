/*
 * Reaches View internals. System UI flags are set on the window's decor view, and two hidden View
 * fields are read by reflection; each read answers false when a field or its holder is missing.
 */
package com.transsion.hubsdk.aosp.view;

import android.view.View;
import android.view.Window;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.view.ITranViewAdapter;

/**
 * Hidden View members.
 */
public class TranAospView implements ITranViewAdapter {
    private static final String TAG = TranAospView.class.getSimpleName();

    @Override
    public void setSystemUiVisibility(final Window window, final int visibility) {
        // The flags go to the decor view, the root view of the window, rather than to any child
        // view.
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    public boolean hasSetKeyListener(final View view) {
        // Listeners are stored in a separate holder object, so a null holder answers false without
        // a second lookup.
        Object listenerInfo = TranDoorMan.getFieldValue(TranDoorMan.getField(View.class, "mListenerInfo"), view);
        // The key listener field is looked up on the holder's runtime class, because that class is
        // hidden.
        return listenerInfo != null && TranDoorMan.getFieldValue(TranDoorMan.getField(listenerInfo.getClass(),
                "mOnKeyListener"), listenerInfo) != null;
    }

    @Override
    public boolean isRecreateDisplayList(final View view) {
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(View.class, "mRecreateDisplayList"), view);
        return res instanceof Boolean ? (Boolean) res : false;
    }
}
