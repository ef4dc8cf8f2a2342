/*
 * Adapts TranWindowConfiguration to the adapter interface. getBounds and isThunderbackWindow share
 * one wrapper instance that is built on first use. inMultiWindowMode calls a static method and
 * never builds that instance. Only RuntimeException is caught, so any other throwable reaches the
 * caller.
 */
package com.transsion.hubsdk.core.app;

import android.content.res.Configuration;
import android.graphics.Rect;

import com.transsion.hubsdk.app.TranWindowConfiguration;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranWindowConfigurationAdapter;

/**
 * Core adapter over the maker's TranWindowConfiguration; a failing call is logged and answers
 * null or false.
 */
public class TranThubWindowConfiguration implements ITranWindowConfigurationAdapter {
    private static final String TAG = TranThubWindowConfiguration.class.getSimpleName();
    /**
     * Null until getBounds or isThunderbackWindow first runs; after that, the same wrapper is
     * reused.
     */
    private TranWindowConfiguration mTranWindowConfiguration;

    /**
     * If the constructor throws a RuntimeException, the field stays null and the caller's catch
     * logs the error. The next call then tries again to build it.
     */
    private TranWindowConfiguration getTranWindowConfigurationImpl() {
        if (mTranWindowConfiguration == null) {
            mTranWindowConfiguration = new TranWindowConfiguration();
        }
        return mTranWindowConfiguration;
    }

    @Override
    public Rect getBounds(Configuration configuration) {
        try {
            return getTranWindowConfigurationImpl().getBounds(configuration);
        } catch (RuntimeException e) {
            TranSdkLog.e(TAG, "getBounds e:" + e);
        }
        // A null result cannot tell a thrown call apart from a wrapper that itself returned null.
        return null;
    }

    @Override
    public boolean inMultiWindowMode(int multiWindowMode) {
        try {
            // This is a static call, so a failure to build the instance field cannot affect it.
            return TranWindowConfiguration.inMultiWindowMode(multiWindowMode);
        } catch (RuntimeException e) {
            TranSdkLog.e(TAG, "inMultiWindowMode e:" + e);
        }
        return false;
    }

    @Override
    public boolean isThunderbackWindow(Configuration configuration) {
        try {
            return getTranWindowConfigurationImpl().isThunderbackWindow(configuration);
        } catch (RuntimeException e) {
            TranSdkLog.e(TAG, "isThunderbackWindow e:" + e);
        }
        return false;
    }
}
