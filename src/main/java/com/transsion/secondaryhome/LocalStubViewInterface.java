/*
 * Gives implementing views default access to the remote context behind their own context, and to
 * that context's ApplicationInfo, unwrapping a ContextHub.LocalStubContext when one is present.
 */
package com.transsion.secondaryhome;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
public interface LocalStubViewInterface {

    default ApplicationInfo getApplicationInfo() {
        Context remoteContext = getRemoteContext();
        if (remoteContext != null) {
            return remoteContext.getApplicationInfo();
        }
        return null;
    }

    public default Context getRemoteContext() {
        // Implementers that are not Views get null here, so getApplicationInfo also returns null
        // for them.
        if (this instanceof View) {
            Context mContext = ((View) this).getContext();
            if (mContext instanceof ContextHub.LocalStubContext) {
                return ((ContextHub.LocalStubContext) mContext).getRemoteContext();
            }
            return mContext;
        }
        return null;
    }

}
