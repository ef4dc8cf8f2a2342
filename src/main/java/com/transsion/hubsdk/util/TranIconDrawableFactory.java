package com.transsion.hubsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;

/**
 * Constructing or calling this class throws "Stub!".
 */
public class TranIconDrawableFactory {
    public TranIconDrawableFactory(Context context) { throw new RuntimeException("Stub!"); }
    public Drawable getBadgedIcon(ApplicationInfo appInfo) { throw new RuntimeException("Stub!"); }

    /**
     * The userId selects whose badge is applied.
     */
    public Drawable getBadgedIcon(PackageItemInfo packageInfo, ApplicationInfo appInfo, int userId) { throw new RuntimeException("Stub!"); }
}
