/*
 * Declares one adapter hook that gives back the ListView belonging to a given PreferenceFragment.
 */
package com.transsion.hubsdk.interfaces.preference;

import android.preference.PreferenceFragment;
import android.widget.ListView;

public interface ITranPreferenceFragmentAdapter {

    /**
    * get ListView
    * 
    */        
    ListView getListView(PreferenceFragment pf);
}
