/*
 * Checks the lazy singleton holder: create runs once and get then returns the cached result; a
 * facade's static getService also returns one instance on repeated calls.
 */
package com.transsion.hubsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.transsion.hubsdk.api.app.usage.TranUsageStatsManager;

import org.junit.Test;

public class TranSingletonUtilsTest {

    @Test
    public void getCreatesOnceAndCachesTheInstance() {
        // A one-element array lets the anonymous class count its calls, since captured locals must
        // be effectively final.
        int[] created = new int[1];
        TranSingletonUtils.Singleton<Object> singleton = new TranSingletonUtils.Singleton<Object>() {
            @Override
            protected Object create() {
                created[0]++;
                return new Object();
            }
        };
        assertSame(singleton.get(), singleton.get());
        assertEquals(1, created[0]);
        assertSame(TranUsageStatsManager.getService(), TranUsageStatsManager.getService());
    }
}
