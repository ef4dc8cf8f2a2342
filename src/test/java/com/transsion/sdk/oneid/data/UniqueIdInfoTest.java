/*
 * Checks the device-identity records: the one-ID helper stores an id that UniqueIdInfo reads back
 * as opid, and the package and environment records serialize to JSON with their fields filled.
 * setUp hands the application to ApplicationContextProvider before each test.
 */
package com.transsion.sdk.oneid.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.athena.OneIdHelper;
import app.context.ApplicationContextProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniqueIdInfoTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so code that takes its context from the provider has one before
        // any test body runs.
        ApplicationContextProvider.init(app);
    }

    @Test
    public void oneIdIsTheStoredOpidOfThisDevice() throws Exception {
        OneIdHelper.initOneId(app, 1);
        String oneId = OneIdHelper.getOneId();

        assertFalse(oneId.isEmpty());
        // The stored id is already trimmed and lower-case.
        assertEquals(oneId.trim().toLowerCase(), oneId);
        // A fresh record built with null still reads the same id, so the id comes from storage;
        // its oaid is empty on this host.
        UniqueIdInfo again = new UniqueIdInfo(app, null);
        assertEquals(oneId, again.opid);
        assertEquals("", again.oaid);
        // toString gives JSON, and its opid key holds the same id.
        assertEquals(oneId, new JSONObject(again.toString()).getString("opid"));
    }

    @Test
    public void packageAndEnvironmentRecordsAreFilled() throws Exception {
        JSONObject pkg = new JSONObject(new PackageInfo(app).toString());
        assertEquals(app.getPackageName(), pkg.getString("pkg"));
        assertEquals("2.0.0.0", pkg.getString("sdkv"));

        JSONObject env = new JSONObject(new EnvironInfo(app).toString());
        assertFalse(env.getString("tz").isEmpty());
        // The environment record's language matches the JVM's default locale.
        assertEquals(java.util.Locale.getDefault().getLanguage(), env.getString("lang"));
    }
}
