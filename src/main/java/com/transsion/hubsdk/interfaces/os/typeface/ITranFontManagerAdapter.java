/*
 * Font manager service binding and default typeface setting, either from file paths or from a
 * ParcelFileDescriptor with a key.
 */
package com.transsion.hubsdk.interfaces.os.typeface;

import android.os.ParcelFileDescriptor;

/**
 * Adapter for the system font manager.
 */
public interface ITranFontManagerAdapter {
    boolean bindFontManagerService();

    int setDefaultTypeface(String path, String fontFamilyPath);

    int setDefaultTypefaceFromParcelFileDescriptor(ParcelFileDescriptor pfd, String key);

    void unbindFontManagerService();
}
