// Stand-in for the phone maker's outer ("pocket") display service. Without that display the
// activity is started on the ordinary screen.
package com.transsion.flamboyant;

import android.content.Context;
import android.content.Intent;

public class PocketDisplay {

    private final Context context;

    public PocketDisplay(Context context) {
        this.context = context;
    }

    public void launchActivity(Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
