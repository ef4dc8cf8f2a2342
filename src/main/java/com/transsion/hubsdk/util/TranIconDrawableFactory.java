/*
 * The constructor accepts a Context but does nothing with it, so construction succeeds; failure
 * comes only when either getBadgedIcon overload is called.
 */
package com.transsion.hubsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;

/**
 * Calling this class throws "Stub!".
 */
public class TranIconDrawableFactory {
    public TranIconDrawableFactory(Context context) { }
    public Drawable getBadgedIcon(ApplicationInfo appInfo) { throw new RuntimeException("Stub!"); }

    public Drawable getBadgedIcon(PackageItemInfo packageInfo, ApplicationInfo appInfo, int userId) { throw new RuntimeException("Stub!"); }
}
