/*
 * Sends role-holder requests to an adapter chosen by core version. Each method names the version
 * it needs. getService returns the lazily created Thub adapter when that version is integrated and
 * the AOSP adapter otherwise, and caches both in fields, so one instance may use both. Arguments
 * and results pass through unchanged, except that addRoleHolderAsUserExt wraps its callback in a
 * lambda.
 */
package com.transsion.hubsdk.api.app.role;

import android.os.Bundle;

import com.transsion.hubsdk.aosp.app.role.TranAospRoleManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.role.TranThubRoleManager;
import com.transsion.hubsdk.interfaces.app.role.ITranRoleManagerAdapter;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class TranRoleManager {
    private static final String TAG = TranRoleManager.class.getSimpleName();

    private TranAospRoleManager mAospService;
    private TranThubRoleManager mThubService;

    /**
     * Callers implement this to receive the result Bundle from addRoleHolderAsUserExt, so they do
     * not depend on the adapter's own callback type.
     */
    public interface ITranRemoteCallback {

        void onResult(Bundle result);
    }

    public boolean addRoleHolderFromController(String roleName, String packageName){
        return getService(TranVersion.Core.VERSION_33151).
                addRoleHolderFromController(roleName,packageName);
    }

    public boolean removeRoleHolderFromController(String roleName, String packageName){
        return getService(TranVersion.Core.VERSION_33151).
                removeRoleHolderFromController(roleName,packageName);
    }

    /**
     * Nothing is returned here; delivering the answer is left to the adapter, which receives the
     * executor and callback unchanged.
     */
    public void isApplicationVisibleForRole(String roleName, String packageName,
                                            Executor executor, Consumer<Boolean> callback){
        getService(TranVersion.Core.VERSION_33181).
                isApplicationVisibleForRole(roleName,packageName,executor,callback);
    }

    public void addRoleHolderAsUser(String roleName, String packageName,
                                    int flags, int userId){
        // This uses a different version constant from addRoleHolderAsUserExt, so the two ways of
        // adding a holder may be served by different adapters.
        getService(TranVersion.Core.VERSION_33111).
                addRoleHolderAsUser(roleName,packageName,flags,userId);
    }

    public void addRoleHolderAsUserExt(String roleName, String packageName,
                                       int flags, int userId, ITranRemoteCallback callback){
        getService(TranVersion.Core.VERSION_33181).
                addRoleHolderAsUserExt(roleName,packageName,flags,userId,bundle ->{
                    if (callback != null) {
                        callback.onResult(bundle);
                    }
                });
    }

    public List<String> getRoleHolders(String roleName){
        return getService(TranVersion.Core.VERSION_33181).
                getRoleHolders(roleName);
    }

    /**
     * Returns the Thub adapter when coreVersion is reported as integrated, and the AOSP adapter
     * otherwise. Each adapter is constructed once on first need, and every call logs which branch
     * was taken.
     */
    protected ITranRoleManagerAdapter getService(String coreVersion) {
        if (TranVersion.isIntegratedThubCore(coreVersion)) {
            TranSdkLog.i(TAG,"TranThubRoleManager");
            if (null == mThubService) {
                mThubService = new TranThubRoleManager();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG,"TranAospRoleManager");
            if (null == mAospService) {
                mAospService = new TranAospRoleManager();
            }
            return mAospService;
        }
    }
}
