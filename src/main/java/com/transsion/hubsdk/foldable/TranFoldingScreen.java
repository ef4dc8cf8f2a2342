/*
 * Groups settings reached through a Context: a per-package compatible mode read and written as an
 * int, and a set of activity-embedding packages with a String getter, a membership test, add and
 * remove. It also reads and writes a screen relay mode as an int that takes no package.
 */
package com.transsion.hubsdk.foldable;

import android.content.Context;

public class TranFoldingScreen {

    public TranFoldingScreen() {
        throw new RuntimeException("Stub!");
    }

    public int getCompatibleMode(Context context, String packagename) {
        throw new RuntimeException("Stub!");
    }

    public void setCompatibleMode(Context context, String packagename, int mode) {
        throw new RuntimeException("Stub!");
    }

    public String getActivityEmbeddingPkgs(Context context) {
        throw new RuntimeException("Stub!");
    }

    public boolean isPkgInActivityEmbedding(Context context, String packagename) {
        throw new RuntimeException("Stub!");
    }

    public void addActivityEmbeddingPkg(Context context, String packagename) {
        throw new RuntimeException("Stub!");
    }

    public void removeActivityEmbeddingPkg(Context context, String packagename) {
        throw new RuntimeException("Stub!");
    }

    public int getScreenRelayMode(Context context) {
        throw new RuntimeException("Stub!");
    }

    public void setScreenRelayMode(Context context, int mode) {
        throw new RuntimeException("Stub!");
    }
}
