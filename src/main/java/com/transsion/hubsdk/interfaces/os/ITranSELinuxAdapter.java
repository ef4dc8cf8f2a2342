package com.transsion.hubsdk.interfaces.os;

import java.io.File;

/**
 * Adapter for SELinux file labels.
 */
public interface ITranSELinuxAdapter {
    /**
     * Resets the file's SELinux label to the policy default; false when that fails.
     */
    boolean restorecon(File file);
}
