/*
 * Resolves three identifiers once, in the constructor: tsid, opid and oaid. Each compares a value
 * cached in IdPreferenceStore with a fresher source and reports a difference through
 * IdChangeNotifier as IdChangeInfo(name, old, new). tsid is handled only when
 * DeviceInfoUtils.isSupported allows it, and is refetched when it is missing or a day old. opid
 * falls back from the store to a shared JSON file, then the kernel boot id, then a random UUID;
 * oaid follows OaidProvider's answer.
 */
package com.transsion.sdk.oneid.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import provider.IdPreferenceStore;
import provider.OaidProvider;

import utils.DeviceInfoUtils;
import utils.IdChangeNotifier;
import utils.StoragePaths;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

public class UniqueIdInfo extends OneBaseInfo implements Serializable {
    public String tsid = "";
    public String opid = "";
    public String oaid = "";

    /**
     * callback is used only for the retry after a SecurityException.
     */
    @SuppressLint("HardwareIds")
    public UniqueIdInfo(Context context, Handler.Callback callback) {
        // oneid
        if (DeviceInfoUtils.isSupported(context)) {
            IdPreferenceStore preferenceStore = IdPreferenceStore.getInstance(context);
            // Stays 0 if the store read throws, so the age check below sees a huge gap and
            // refetches.
            int oneid_time = 0;
            try {
                tsid = preferenceStore.getString("oneid");
                oneid_time = preferenceStore.getInt("oneid_time");
            } catch (Exception e1) {
                DeviceInfoUtils.logger.error(Log.getStackTraceString(e1));
            }
            // Epoch seconds narrowed to int; the stored time uses the same unit.
            int now_time = Long.valueOf(System.currentTimeMillis() / 1000).intValue();
            // refresh the stored id once a day
            if (TextUtils.isEmpty(tsid) || Math.abs(now_time - oneid_time) >= 86400L) {
                // Math.abs makes a clock moved back by a day or more refetch too; a stored 1000
                // and a now of 87400 differ by exactly 86400, which refetches.
                try {
                    String fid = DeviceInfoUtils.getTsid(context, null);
                    // Empty or "UNKNOWN" results are dropped, leaving the stored id and time
                    // untouched so the next construction tries again.
                    if (!TextUtils.isEmpty(fid) && !TextUtils.equals(fid, "UNKNOWN")) {
                        // The id is persisted together with a fresh timestamp, so the next
                        // refresh waits a day again.
                        if (TextUtils.isEmpty(tsid)) {
                            tsid = fid;
                        } else if (!TextUtils.equals(tsid, fid)) {
                            // Reports the old cached value, then the newly fetched one, before the
                            // field is replaced.
                            IdChangeNotifier.getInstance(context).notifyChange(new IdChangeInfo("tsid", tsid, fid));
                            tsid = fid;
                        }
                        try {
                            preferenceStore.putString("oneid", fid);
                            preferenceStore.putInt("oneid_time", now_time);
                        } catch (Exception e2) {
                            DeviceInfoUtils.logger.error(Log.getStackTraceString(e2));
                        }
                    }
                } catch (Exception e) {
                    DeviceInfoUtils.logger.error(Log.getStackTraceString(e));
                    // The retry passes callback and discards its return, so tsid keeps the cached
                    // value here.
                    if (e instanceof SecurityException) {
                        try {
                            DeviceInfoUtils.getTsid(context, callback);
                        } catch (Exception ee) {
                            DeviceInfoUtils.logger.error(Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }
        // opid
        {
            try {
                // The store is read first; the fallbacks below run only when nothing is stored.
                opid = IdPreferenceStore.getInstance(context).getString("opid");
                if (TextUtils.isEmpty(opid)) {
                    try {
                        // The first fallback is the JSON file at StoragePaths.getOpidFilePath,
                        // read only with READ_EXTERNAL_STORAGE; a missing key gives "".
                        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            File opidFile = new File(StoragePaths.getOpidFilePath());
                            if (opidFile.exists()) {
                                String opidFileContent = DeviceInfoUtils.readFile(opidFile);
                                if (opidFileContent != null && opidFileContent.length() > 0) {
                                    JSONObject obj = new JSONObject(opidFileContent);
                                    opid = obj.optString("opid", "");
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (TextUtils.isEmpty(opid) && TextUtils.isEmpty(opid)) {
                        try {
                            // Next comes the kernel boot_id, which changes on each boot, then a
                            // random UUID; either one goes through DeviceInfoUtils.normalize,
                            // while a value from the file does not.
                            opid = DeviceInfoUtils.readFile(new File("/proc/sys/kernel/random/boot_id"));
                        } catch (Exception ignored) {
                        }
                        if (TextUtils.isEmpty(opid)) {
                            opid = UUID.randomUUID().toString();
                        }
                        opid = DeviceInfoUtils.normalize(opid);
                    }
                    // Whichever source won is saved, so later constructions take it from the
                    // store.
                    IdPreferenceStore.getInstance(context).putString("opid", opid);
                }
                try {
                    String xOpid = "";
                    File opidFile = new File(StoragePaths.getOpidFilePath());
                    // Reconciling with the file needs both read and write storage permission;
                    // without them the stored opid stands.
                    if ((context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        if (opidFile.exists()) {
                            String opidFileContent = DeviceInfoUtils.readFile(opidFile);
                            if (opidFileContent != null && opidFileContent.length() > 0) {
                                DeviceInfoUtils.logger.info("read opid success");
                                JSONObject obj = new JSONObject(opidFileContent);
                                xOpid = obj.optString("opid", "");
                            }
                        }
                        // A missing or empty file leaves xOpid as "", which differs from any
                        // non-empty opid: a stored abc with no file reports a change from abc to
                        // "" yet keeps abc, on every construction.
                        if (!TextUtils.equals(xOpid, opid)) {
                            IdChangeNotifier.getInstance(context)
                                    .notifyChange(new IdChangeInfo("opid", opid, xOpid));
                            if (!TextUtils.isEmpty(xOpid)) {
                                // Only this field takes the file value; the store keeps its old
                                // opid.
                                opid = xOpid;
                            }
                        }
                    }
                } catch (Exception e) {
                    DeviceInfoUtils.logger.error(e.getMessage());
                }
            } catch (Exception e) {
                DeviceInfoUtils.logger.error(Log.getStackTraceString(e));
            }
        }
        // oaid
        try {
            IdPreferenceStore preferenceStore = IdPreferenceStore.getInstance(context);
            oaid = preferenceStore.readString("oaid");
            String oaidFromService = null;
            try {
                // A provider failure is logged and leaves the stored value in place.
                oaidFromService = OaidProvider.getInstance(context).getOaid();
            } catch (Exception e) {
                DeviceInfoUtils.logger.error(Log.getStackTraceString(e));
            }
            if (!TextUtils.isEmpty(oaidFromService)) {
                if (TextUtils.isEmpty(oaid)) {
                    oaid = oaidFromService;
                    // The service value is stored only when the store was empty.
                    preferenceStore.writeString("oaid", oaidFromService);
                } else if (!TextUtils.equals(oaid, oaidFromService)) {
                    // On a mismatch the field follows the service but the store keeps its first
                    // value, so every later construction reports the same change again.
                    IdChangeNotifier.getInstance(context).notifyChange(new IdChangeInfo("oaid", oaid, oaidFromService));
                    oaid = oaidFromService;
                }
            }
        } catch (Exception e) {
            DeviceInfoUtils.logger.error(Log.getStackTraceString(e));
        }
    }
}
