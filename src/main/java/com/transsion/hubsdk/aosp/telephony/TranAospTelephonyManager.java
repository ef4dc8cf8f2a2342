/*
 * Reads and sets phone state through two platform objects. One is the TelephonyManager from the
 * app context, built in the constructor; the other is the phone system service binder cast through
 * its AIDL stub, resolved in a field initialiser. Most calls go to the TelephonyManager, directly
 * for public methods and through TranDoorMan for hidden ones, and only isRadioOnForSubscriber uses
 * the binder. Failures collapse to defaults: a caught SecurityException becomes null, and a
 * missing or failing reflective method yields false, 0 or null. The per-slot NAI first maps the
 * slot to a subscription, then asks a TelephonyManager bound to that subscription.
 */
package com.transsion.hubsdk.aosp.telephony;

import android.content.Context;
import android.os.IBinder;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.api.telephony.TranServiceState;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.telephony.ITranTelephonyManagerAdapter;

/**
 * Telephony calls on stock Android.
 */
public class TranAospTelephonyManager implements ITranTelephonyManagerAdapter {
    private static final String TAG = TranAospTelephonyManager.class.getSimpleName();
    private final TelephonyManager mTelephonyManager;

    public TranAospTelephonyManager() {
        // Field initialisers, mService included, run before this constructor body, so mService is
        // already set when mTelephonyManager is assigned.
        mTelephonyManager = (TelephonyManager) TranHubSdkManager.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }
    /**
     * Resolved for every instance; when it is null, isRadioOnForSubscriber answers false.
     */
    private final Object mService = getService();

    /**
     * The phone system service, through the hidden ServiceManager and its AIDL stub; null when
     * it is not there.
     */
    private static Object getService() {
        Object binder = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.os.ServiceManager"), "getService", String.class),
                null, "phone");
        return binder == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("com.android.internal.telephony.ITelephony$Stub"), "asInterface", IBinder.class), null, binder);
    }

    @Override
    public boolean getDataEnabled() {
        // Anything but a Boolean reads as false, including the null from a missing method, so
        // false can also mean the answer was unavailable.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelephonyManager.class, "getDataEnabled"), mTelephonyManager);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void setDataEnabled(boolean enabled) {
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelephonyManager.class, "setDataEnabled", boolean.class), mTelephonyManager, enabled);
    }

    @Override
    public void setDataEnabledForSubId(int subId, boolean enabled) {
        // The hidden setDataEnabled that takes a subscription id is chosen by its (int, boolean)
        // signature; setDataEnabled above uses the form without an id.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelephonyManager.class, "setDataEnabled", int.class, boolean.class), mTelephonyManager, subId, enabled);
    }

    @Override
    public TranServiceState getServiceState() {
        try {
            ServiceState state = mTelephonyManager.getServiceState();
            // Only the state, the long operator name and roaming are copied into the SDK type, and
            // a null platform state stays null.
            return state == null ? null : new TranServiceState(state.getState(),
                    state.getOperatorAlphaLong(), state.getRoaming());
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "getServiceState fail" + e);
            return null;
        }
    }

    @Override
    public int getSimState() {
        return mTelephonyManager.getSimState();
    }

    @Override
    public String getNai() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelephonyManager.class, "getNai"), mTelephonyManager);
        return res instanceof String ? (String) res : null;
    }

    @Override
    public String getNaiForSlot(int slotId) {
        // The receiver is null because the hidden getSubId is static; its array lists the
        // subscription ids for the slot.
        Object subIds = TranDoorMan.invokeMethod(TranDoorMan.getMethod(SubscriptionManager.class,
                "getSubId", int.class), null, slotId);
        // If no array comes back, or the array is empty, the lookup ends with null.
        if (!(subIds instanceof int[]) || ((int[]) subIds).length == 0) {
            return null;
        }
        // Only the first id is used; for example, a slot that answers {3, 5} reads the NAI of
        // subscription 3.
        TelephonyManager manager = mTelephonyManager.createForSubscriptionId(((int[]) subIds)[0]);
        // The method is looked up on TelephonyManager.class but invoked on the per-subscription
        // instance, so the answer belongs to that subscription.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelephonyManager.class, "getNai"), manager);
        return res instanceof String ? (String) res : null;
    }

    @Override
    public int getRadioPowerState() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelephonyManager.class, "getRadioPowerState"), mTelephonyManager);
        // Any result that is not an Integer, null included, is returned as 0.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public boolean isPotentialEmergencyNumber(String num) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelephonyManager.class, "isPotentialEmergencyNumber", String.class), mTelephonyManager, num);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public String getImei() {
        try {
            // Reading the IMEI needs a permission the caller may lack, and a refusal becomes null.
            return mTelephonyManager.getImei();
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "getImei fail" + e);
            return null;
        }
    }

    @Override
    public String getSimOperator() {
        return mTelephonyManager.getSimOperator();
    }

    @Override
    public String getSimOperatorName() {
        return mTelephonyManager.getSimOperatorName();
    }

    @Override
    public boolean isRadioOnForSubscriber(int subId, String callingPackage) {
        // This call goes to the phone service binder, not the manager. With no binder the result
        // is null, which becomes false; callingPackage is passed on as given.
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "isRadioOnForSubscriber", int.class, String.class), mService, subId, callingPackage);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public String getSubscriberId() {
        try {
            // A refusal becomes null, which the caller cannot tell apart from an absent subscriber
            // id.
            return mTelephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "getSubscriberId fail" + e);
            return null;
        }
    }

    @Override
    public String getLine1Number() {
        try {
            return mTelephonyManager.getLine1Number();
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "getLine1Number fail" + e);
            return null;
        }
    }
}
