/*
 * Records this app's own package facts once, in the constructor: installer, version name and code,
 * first-install and last-update times, SHA-256 signatures from DeviceInfoUtils and the ANDROID_ID
 * setting. Failures are swallowed and leave the empty-string defaults, while sdkv is fixed.
 */
package com.transsion.sdk.oneid.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import utils.DeviceInfoUtils;

import java.io.Serializable;

public class PackageInfo extends OneBaseInfo implements Serializable {
    public String pkg = "";
    public String vn = "";
    public String vc = "";
    public String ins = "";
    public String ins_f = "";
    public String ins_u = "";
    public String signatures = "";
    public String drm = "";
    public String ssaid = "";
    public String sdkv = "2.0.0.0";

    @SuppressWarnings("deprecation")
    @SuppressLint("PackageManagerGetSignatures")
    public PackageInfo(Context context) {
        this.pkg = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            // The installer and version lookups share one try, so a failure here also leaves vn,
            // vc, ins_f and ins_u empty.
            this.ins = pm.getInstallSourceInfo(this.pkg).getInstallingPackageName();
            if (this.ins == null) {
                this.ins = "";
            }

            // Fully qualified because this class's own name shadows the platform PackageInfo.
            android.content.pm.PackageInfo pi = pm.getPackageInfo(this.pkg, 0);
            if (pi != null) {
                this.vn = pi.versionName;
                // versionCode is the deprecated int field, hence the suppression; the two times
                // are epoch milliseconds written as decimal strings.
                this.vc = "" + pi.versionCode;
                this.ins_f = "" + pi.firstInstallTime;
                this.ins_u = "" + pi.lastUpdateTime;
            }
        } catch (Exception ignore) {
        }
        this.signatures = DeviceInfoUtils.getSignatures(context, "SHA-256");
        try {
            ssaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {
        }
        // Settings.Secure.getString returns null for an unset value; this keeps the field non-null
        // in the JSON.
        if (ssaid == null) {
            ssaid = "";
        }
    }
}
