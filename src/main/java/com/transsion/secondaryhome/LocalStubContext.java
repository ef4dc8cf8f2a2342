/*
 * Wraps a base context and carries a second, remote context that callers can read back; none of
 * the Context behaviour is overridden.
 */
package com.transsion.secondaryhome;

import android.content.Context;
import android.content.ContextWrapper;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
public class LocalStubContext extends ContextWrapper {
    private Context mRemoteContext;

    public LocalStubContext(Context base, Context remoteContext) {
        super(base);
        this.mRemoteContext = remoteContext;
    }
    public Context getRemoteContext() {
        return this.mRemoteContext;
    }

}
