/*
 * Declares an adapter contract over app-op checks and modes, keyed by op code, uid and package
 * name. getOpsForPackage returns TranPackageOps, getOps expands their entries into TranOpEntry
 * items, and getOpsMode reads the mode from each entry.
 */
package com.transsion.hubsdk.interfaces.internal.app;

import com.transsion.hubsdk.aosp.internal.app.TranAospAppOpsServiceExt;
import com.transsion.hubsdk.api.internal.app.TranOpEntry;
import com.transsion.hubsdk.api.internal.app.TranPackageOps;

import java.util.List;

public interface ITranAppOpsServiceAdapter {

    public List<TranPackageOps> getOpsForPackage(int uid, String packageName,
                                                 int[] ops);

    public int getOpsMode(TranOpEntry entry);

    public List<TranOpEntry> getOps(TranPackageOps tranPackageOps);

    public int checkOp(int op, int uid, String packageName);

    public void startWatchingActive(int[] ops, TranAospAppOpsServiceExt.ITranAppOpsActiveCallback callback);

    public void setMode(int code, int uid, String packageName, int mode);
}
