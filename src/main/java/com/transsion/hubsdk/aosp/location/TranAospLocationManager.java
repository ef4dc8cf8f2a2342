/*
 * Exposes the platform LocationManager through the hub SDK's location adapter interface. The
 * system service is fetched once in the constructor from the SDK-wide context, and each toggle
 * call is forwarded to it through reflection.
 */
package com.transsion.hubsdk.aosp.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.UserHandle;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.location.ITranLocationManagerAdapter;

import java.lang.reflect.Method;

public class TranAospLocationManager implements ITranLocationManagerAdapter {
    private static final String TAG = "TranAospLocationManager";
    private LocationManager mLocationManager;
    private Context mContext;

    public TranAospLocationManager() {
        // The SDK context must already be available here, because the service lookup dereferences
        // it straight away.
        mContext = TranHubSdkManager.getContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void setLocationEnabledForUser(boolean enabled, UserHandle handle) {
        // Hidden API, reached through reflection
        Method method = TranDoorMan.getMethod(mLocationManager.getClass(),
                "setLocationEnabledForUser", Boolean.TYPE, UserHandle.class);
        // The method is looked up again on every call, matching a (boolean, UserHandle) signature,
        // which is why the primitive Boolean.TYPE is used rather than Boolean.class.
        TranDoorMan.invokeMethod(method, mLocationManager, enabled, handle);
    }
}
