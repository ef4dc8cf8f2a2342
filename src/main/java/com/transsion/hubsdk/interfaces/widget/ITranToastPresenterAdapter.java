package com.transsion.hubsdk.interfaces.widget;

import android.content.Context;
import android.view.View;

/**
 * Adapter for the system text toast view.
 */
public interface ITranToastPresenterAdapter {
    /**
     * Only builds the text toast view; the caller shows it.
     */
    View getTextToastView(Context context, CharSequence text);
}
