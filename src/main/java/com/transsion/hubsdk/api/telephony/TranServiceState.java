package com.transsion.hubsdk.api.telephony;

/**
 * Voice service state of the phone: state (as ServiceState.STATE_*), operator name and roaming.
 */
public class TranServiceState {
    private final int mState;
    private final String mOperatorAlphaLong;
    private final boolean mRoaming;

    /**
     * The state stays a raw ServiceState.STATE_* int with no range check.
     */
    public TranServiceState(int state, String operatorAlphaLong, boolean roaming) {
        mState = state;
        mOperatorAlphaLong = operatorAlphaLong;
        mRoaming = roaming;
    }

    public int getState() {
        return mState;
    }

    public String getOperatorAlphaLong() {
        return mOperatorAlphaLong;
    }

    public boolean getRoaming() {
        return mRoaming;
    }
}
