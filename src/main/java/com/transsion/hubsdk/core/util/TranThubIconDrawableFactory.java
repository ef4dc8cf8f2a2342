/*
 * Produces badged application icons by forwarding every request to a hub SDK icon factory. That
 * factory is built once, in the constructor, from the SDK-wide context.
 */
package com.transsion.hubsdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.interfaces.util.ITranIconDrawableFactoryAdapter;
import com.transsion.hubsdk.util.TranIconDrawableFactory;

public class TranThubIconDrawableFactory implements ITranIconDrawableFactoryAdapter {
    private TranIconDrawableFactory mIconDrawableFactory = null;
    private Context mContext = null;

    public TranThubIconDrawableFactory() {
        // The SDK context must already be available here, because the factory is created from it
        // immediately.
        mContext = TranHubSdkManager.getContext();
        mIconDrawableFactory = new TranIconDrawableFactory(mContext);
    }

    @Override
    public Drawable getBadgedIcon(ApplicationInfo appInfo) {
        return mIconDrawableFactory.getBadgedIcon(appInfo);
    }

    @Override
    public Drawable getBadgedIcon(PackageItemInfo info, ApplicationInfo appInfo,
            int userId) {
        // Forwards the item, application and user id unchanged.
        return mIconDrawableFactory.getBadgedIcon(info, appInfo, userId);
    }
}
