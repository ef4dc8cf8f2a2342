/*
 * Priority-2 task that requests the configuration for one app id. fetchConfig builds the shared
 * parameters from Connectivity.commonParams, adds the app id under "sname", and passes the JSON
 * text with the key and TTL to UploadUtils.requestConfig; execute just returns that result.
 */
package app.athena;

import android.util.Log;

import java.util.Objects;

import org.json.JSONObject;

import app.config2.Connectivity;

public class AppConfigTask extends PrioritizedTask {

    private String configKey;
    private int appId;
    private long ttlMillis;

    public AppConfigTask(int appId, String key, long ttl) {
        this.appId = appId;
        this.configKey = key;
        this.ttlMillis = ttl;
        super.setPriority(2);
    }

    @Override
    public Object execute() {
        return fetchConfig();
    }

    @Override
    public String describe() {
        return "AppConfig-" + appId;
    }

    public TaskResult<String> fetchConfig() {
        // If building the parameters throws, the request still goes out with this empty parameter
        // string.
        String paramString = "";
        try {
            JSONObject params = Connectivity.commonParams();
            params.put("sname", String.valueOf(appId));
            paramString = params.toString();
        } catch (Exception e) {
            AthenaUtil.logger.error(Log.getStackTraceString(e));
        }
        return UploadUtils.requestConfig(configKey, paramString, ttlMillis);
    }

    /**
     * Only appId is compared, so two tasks for the same app with different keys or TTLs count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppConfigTask)) {
            return false;
        }
        AppConfigTask task = (AppConfigTask) o;
        return appId == task.appId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId);
    }
}
