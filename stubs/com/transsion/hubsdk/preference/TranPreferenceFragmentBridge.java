/*
 * Stand-in for the phone maker's OS bridge to PreferenceFragment (its integrated core, absent on
 * stock Android). Hands on to the framework's PreferenceFragment.getListView().
 */
package com.transsion.hubsdk.preference;

import android.preference.PreferenceFragment;
import android.widget.ListView;

public class TranPreferenceFragmentBridge {
    public ListView getListView(PreferenceFragment preferenceFragment) {
        return preferenceFragment.getListView();
    }
}
