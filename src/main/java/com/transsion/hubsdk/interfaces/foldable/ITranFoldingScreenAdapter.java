/*
 * Declares an adapter contract for foldable-screen settings: a screen relay mode, a per-package
 * compatible mode, and packages enrolled for activity embedding. Every call takes a Context and
 * may throw TranThubIncompatibleException, so callers must handle that checked exception.
 */
package com.transsion.hubsdk.interfaces.foldable;

import android.content.Context;

import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;

public interface ITranFoldingScreenAdapter {
    public int getScreenRelayMode(Context context) throws TranThubIncompatibleException;

    public void setScreenRelayMode(Context context,int screenMode) throws TranThubIncompatibleException;

    public int getCompatibleMode(Context context,String packageName) throws TranThubIncompatibleException;

    public void setCompatibleMode(Context context,String packageName,int compatibleMode) throws TranThubIncompatibleException;

    public boolean isPkgInActivityEmbedding(Context context,String packageName) throws TranThubIncompatibleException;


    /**
     * Returns the embedding packages as a single String rather than a collection.
     */
    public String getActivityEmbeddingPkgs(Context context) throws TranThubIncompatibleException;

    public void addActivityEmbeddingPkg(Context context,String packageName) throws TranThubIncompatibleException;

    public void removeActivityEmbeddingPkg(Context context,String packageName) throws TranThubIncompatibleException;
}
