/*
 * Declares wallpaper hooks that set the wallpaper component and read the WallpaperInfo for a user
 * id.
 */
package com.transsion.hubsdk.interfaces.wallpaper;

import android.app.WallpaperInfo;
import android.content.ComponentName;

public interface ITranWallpaperManagerAdapter {
    void setWallpaperComponent(final ComponentName name);

    WallpaperInfo getWallpaperInfo(final int userId);
}
