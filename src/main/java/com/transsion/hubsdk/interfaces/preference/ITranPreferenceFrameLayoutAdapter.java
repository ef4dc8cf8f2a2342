/*
 * Declares one adapter hook that turns border removal on or off for a view inside a ViewGroup.
 */
package com.transsion.hubsdk.interfaces.preference;

import android.view.View;
import android.view.ViewGroup;

public interface ITranPreferenceFrameLayoutAdapter {

    void setRemoveBorders(ViewGroup viewGroup, View v, boolean removeBorders);
}
