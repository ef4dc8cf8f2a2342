/*
 * Wraps telephony queries and the data and radio controls, sending each call to a Thub or Aosp
 * adapter that getService chooses from the feature constant the method passes. The constants range
 * from VERSION_33101 (getDataEnabled, getServiceState) to VERSION_33181 (getLine1Number,
 * getSimOperatorName, getSimState). The TranVersion check runs on every call, so neighbouring
 * methods of one instance may use different backends.
 */
package com.transsion.hubsdk.api.telephony;

import com.transsion.hubsdk.aosp.telephony.TranAospTelephonyManager;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.telephony.TranThubTelephonyManager;
import com.transsion.hubsdk.interfaces.telephony.ITranTelephonyManagerAdapter;

public class TranTelephonyManager {
    private static final String TAG = TranTelephonyManager.class.getSimpleName();
    private TranAospTelephonyManager mAospService;
    private TranThubTelephonyManager mThubService;

    public static final int RADIO_POWER_ON = 1;

    /**
     * Chooses the adapter on each call and creates each kind at most once, keeping it in
     * mThubService or mAospService.
     */
    protected ITranTelephonyManagerAdapter getService(String featureName) {
        if (TranVersion.isIntegratedThubCore(featureName)) {
            TranSdkLog.i(TAG, "TranThubTelephonyManager");
            if (mThubService == null) {
                mThubService = new TranThubTelephonyManager();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospTelephonyManager");
        if (mAospService == null) {
            mAospService = new TranAospTelephonyManager();
        }
        return mAospService;
    }

    /**
     * The number string is forwarded unchanged; any parsing or normalising happens in the adapter.
     */
    public boolean isPotentialEmergencyNumber(String number){
        return getService(TranVersion.Core.VERSION_33151).isPotentialEmergencyNumber(number);
    }

    public String getSubscriberId(){
        return getService(TranVersion.Core.VERSION_33151).getSubscriberId();
    }
    public String getLine1Number(){
        return getService(TranVersion.Core.VERSION_33181).getLine1Number();
    }

    /**
     * subId selects the subscription, and packageName is passed along with it to the adapter;
     * neither is checked here.
     */
    public boolean isRadioOnForSubscriber(int subId, String packageName) {
        return getService(TranVersion.Core.VERSION_33141).isRadioOnForSubscriber(subId, packageName);
    }

    /**
     * Uses VERSION_33141 while setDataEnabled uses VERSION_33151, so the per-subscription and
     * global data switches may be handled by different adapters.
     */
    public void setDataEnabledForSubId(int subid, boolean share){
        getService(TranVersion.Core.VERSION_33141).setDataEnabledForSubId(subid, share);
    }

    public void setDataEnabled(boolean enable){
        getService(TranVersion.Core.VERSION_33151).setDataEnabled(enable);
    }

    public String getSimOperator(){
        return getService(TranVersion.Core.VERSION_33161).getSimOperator();
    }
    public String getSimOperatorName(){
        return getService(TranVersion.Core.VERSION_33181).getSimOperatorName();
    }
    public String getImei(){
        return getService(TranVersion.Core.VERSION_33151).getImei();
    }

    public String getNai(){
        return getService(TranVersion.Core.VERSION_33161).getNai();
    }

    /**
     * getNai and getNaiForSlot share VERSION_33161, so the form without a slot and the
     * slot-specific form reach the same adapter.
     */
    public String getNaiForSlot(int slotIndex){
        return getService(TranVersion.Core.VERSION_33161).getNaiForSlot(slotIndex);
    }

    public int getSimState(){
        return getService(TranVersion.Core.VERSION_33181).getSimState();
    }

    @TranLevel(level = 0)
    public boolean getDataEnabled(){
        return getService(TranVersion.Core.VERSION_33101).getDataEnabled();
    }

    @TranLevel(level = 0)
    public int getRadioPowerState(){
        return getService(TranVersion.Core.VERSION_33111).getRadioPowerState();
    }

    /**
     * Returns the TranServiceState object that the adapter builds, without changes.
     */
    public TranServiceState getServiceState(){
        return getService(TranVersion.Core.VERSION_33101).getServiceState();
    }
}
