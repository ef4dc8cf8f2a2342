/*
 * Carries an app identity record across processes: collectAppInfo builds it from the calling
 * package's metadata as a JSON string, and the Parcelable methods move only type and infoJson
 * through a Parcel. Fields flags, label, reserved and items are not parcelled, so after a round
 * trip they hold defaults.
 */
package com.transsion.athena.data;

import app.athena.AthenaUtil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config2.ChannelProvider;
import app.info.DeviceInfo;

import app.tracing.EventBatch;

public class AppIdData implements Parcelable {

    public static final Creator<AppIdData> CREATOR = new Creator<AppIdData>() {
        @Override
        public AppIdData createFromParcel(Parcel source) {
            return new AppIdData(source);
        }

        @Override
        public AppIdData[] newArray(int size) {
            return new AppIdData[size];
        }
    };

    public int type;
    public int flags;
    public String label;
    public String reserved;
    public String infoJson;
    public List<EventBatch> items = new ArrayList<>();

    /**
     * Never throws: a missing package only drops the version keys, while any other exception
     * leaves infoJson null with type still set.
     */
    public static AppIdData collectAppInfo(Context context, int type) {
        AppIdData info = new AppIdData();
        info.type = type;
        try {
            JSONObject json = new JSONObject();
            json.put("pkgName", context.getPackageName());
            // A fixed literal that does not depend on the host app's version.
            json.put("versionSDK", "2.3.6.0-sys");
            json.put("channel", ChannelProvider.getChannel());
            json.put("installer", DeviceInfo.getInstallerPackage());

            try {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                json.put("versionName", packageInfo.versionName);
                // Stored as a string by concatenation, e.g. 42 becomes "42".
                json.put("versionCode", packageInfo.versionCode + "");
            } catch (PackageManager.NameNotFoundException e) {
                AthenaUtil.logger.error(Log.getStackTraceString(e));
            }
            info.infoJson = json.toString();
        } catch (Exception e) {
            AthenaUtil.logger.error(Log.getStackTraceString(e));
        }
        return info;
    }

    public AppIdData() {
    }

    /**
     * Reads type before infoJson, the order writeToParcel writes them; changing either order would
     * misread the parcel.
     */
    public AppIdData(Parcel in) {
        this.type = in.readInt();
        this.infoJson = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.infoJson);
    }
}
