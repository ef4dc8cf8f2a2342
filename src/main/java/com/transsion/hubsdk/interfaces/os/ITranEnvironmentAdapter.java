package com.transsion.hubsdk.interfaces.os;

import java.io.File;

/**
 * Adapter for storage paths of Environment.
 */
public interface ITranEnvironmentAdapter {
    /**
     * Returns one app data directory for the package on each external volume.
     */
    File[] buildExternalStorageAppDataDirs(String packageName);
}
