/*
 * Badged app icon lookups.
 */
package com.transsion.hubsdk.interfaces.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;

/**
 * Adapter for the icon drawable factory.
 */
public interface ITranIconDrawableFactoryAdapter {
    Drawable getBadgedIcon(ApplicationInfo appInfo);

    /**
     * The three-argument form takes a package item, its application and a user id; the first form
     * takes only the application.
     */
    Drawable getBadgedIcon(PackageItemInfo info, ApplicationInfo appInfo, int userId);
}
