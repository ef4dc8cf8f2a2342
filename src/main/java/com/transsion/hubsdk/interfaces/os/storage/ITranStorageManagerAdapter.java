/*
 * Declares the storage operations an adapter must supply: adding and removing storage event
 * listeners, finding a volume by UUID and describing it, listing volumes, their paths and states,
 * and reporting sizes as long values. Volumes are returned as TranVolumeInfo, except
 * getVolumeList, which returns platform StorageVolume objects for a uid.
 */
package com.transsion.hubsdk.interfaces.os.storage;

import android.os.storage.StorageVolume;

import com.transsion.hubsdk.api.os.storage.TranStorageManager;
import com.transsion.hubsdk.api.os.storage.TranVolumeInfo;

import java.util.List;

public interface ITranStorageManagerAdapter {

    void registerListener(TranStorageManager.TranStorageEventListener listener);

    void unregisterListener(TranStorageManager.TranStorageEventListener listener);

    TranVolumeInfo findVolumeByUuid(String fsUuid);

    String getBestVolumeDescription(TranVolumeInfo vol);

    StorageVolume[] getVolumeList(int uid);

    String getVolumeState(String mountPoint);

    String[] getVolumePaths();

    List<TranVolumeInfo> getVolumes();

    long getPrimaryStorageSize();

    long getStorageLowBytes();
}
