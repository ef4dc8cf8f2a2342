/*
 * Holds polling and delay settings for remote config fetches and converts them to and from a
 * JSONObject with short keys. isRequestAllowed combines nextPollTime, refreshInterval and
 * requestTimes to cap requests per period; randomDelay picks a wait from the delays pair;
 * getTidUrl picks a per-tid URL with url as fallback. fromJSON and toJSON use the same keys, so a
 * saved object restores its counters and poll time.
 */
package app.config2;

import app.athena.AthenaUtil;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    /**
     * Default is 12 hours in milliseconds, 43,200,000; -1 turns off the period check in
     * isRequestAllowed.
     */
    private long refreshInterval = 12L * 60 * 60 * 1000;
    private long threshold = 150 * 1000;

    private boolean once = true;
    private String url = "";
    private JSONObject tidUrlMap;
    private long version = 0;
    private long nextPollTime = -1;
    private int requestTimes = 0;

    private boolean dynamicDelay = false;

    private List<String> paths = new ArrayList<>();
    /**
     * Kept index-aligned with paths: entry i is paths entry i encoded with the platform default
     * charset.
     */
    private List<byte[]> pathBytes = new ArrayList<>();

    private Pair<Integer, Integer> delays = new Pair<>(3, 6);

    private String timeZone;

    private String ddVersion;

    private int geoLevel = 6;

    @Nullable
    public static RemoteConfig fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            RemoteConfig remoteConfig = new RemoteConfig();
            // Keys pd, th, once, version, npt, rt and dd are required: a missing one throws, and
            // the catch returns null so the caller keeps its defaults.
            remoteConfig.refreshInterval = jsonObject.getLong("pd");
            remoteConfig.threshold = jsonObject.getLong("th");
            remoteConfig.once = jsonObject.getBoolean("once");
            if (jsonObject.has("url")) {
                remoteConfig.url = jsonObject.getString("url");
            }
            if (jsonObject.has("tidUrls")) {
                remoteConfig.tidUrlMap = jsonObject.getJSONObject("tidUrls");
            }
            remoteConfig.version = jsonObject.getLong("version");
            remoteConfig.nextPollTime = jsonObject.getLong("npt");
            remoteConfig.requestTimes = jsonObject.getInt("rt");
            remoteConfig.dynamicDelay = jsonObject.getBoolean("dd");
            remoteConfig.ddVersion = jsonObject.optString("ddv", null);
            if (jsonObject.has("p")) {
                remoteConfig.setPaths(jsonObject.getJSONArray("p"));
            }
            if (jsonObject.has("delays")) {
                // Expects "min,max", e.g. "2,5" gives Pair(2, 5); a value without a comma throws
                // and discards the whole parse.
                String[] delayStr = jsonObject.getString("delays").split(",");
                int min = Integer.parseInt(delayStr[0]);
                int max = Integer.parseInt(delayStr[1]);
                remoteConfig.delays = new Pair<>(min, max);
            }
            if (jsonObject.has("tz")) {
                remoteConfig.timeZone = jsonObject.getString("tz");
            }
            int geo = jsonObject.optInt("geo", 6);
            // Only 1 to 11 are kept; 0 or 12 both become 6.
            remoteConfig.geoLevel = geo > 0 && geo < 12 ? geo : 6;
            return remoteConfig;
        } catch (Exception e) {
            AthenaUtil.logger.log(Log.getStackTraceString(e));
        }
        return null;
    }

    public String getTidUrl(long tid) {
        String tidStr = String.valueOf(tid);
        String tidUrl = null;
        // Keys are the decimal form of tid, so tid 42 looks up "42".
        if (tidUrlMap != null && tidUrlMap.has(tidStr)) {
            try {
                tidUrl = tidUrlMap.getString(tidStr);
            } catch (Exception e) {
                AthenaUtil.logger.log(Log.getStackTraceString(e));
            }
        }
        // Falls back to url when the tid has no entry or maps to an empty string.
        return TextUtils.isEmpty(tidUrl) ? url : tidUrl;
    }

    public List<byte[]> getPathBytes() {
        return pathBytes;
    }

    public void setDelays(int min, int max) {
        this.delays = new Pair<>(min, max);
    }

    public void setDdVersion(String ddVersion) {
        this.ddVersion = ddVersion;
    }

    public void setPaths(JSONArray jsonArray) throws JSONException {
        // A null or empty array leaves existing paths untouched instead of clearing them.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        paths.clear();
        pathBytes.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            paths.add(jsonArray.getString(i));
            pathBytes.add(jsonArray.getString(i).getBytes());
        }
    }

    public void setDynamicDelay(boolean dynamicDelay) {
        this.dynamicDelay = dynamicDelay;
    }

    // Starts a new counting period once the refresh interval has passed; within a period, requests are capped.
    public boolean isRequestAllowed(int maxRequestTimes) {
        // -1 in either field means no period is in force, so the request is allowed.
        if (nextPollTime == -1 || refreshInterval == -1) {
            return true;
        }
        long now = System.currentTimeMillis();
        long d = now - nextPollTime;
        // With the 12-hour default, a nextPollTime 13 hours ago gives d = 46,800,000, at least the
        // interval, so a new period starts now with count 0; because of abs, a nextPollTime more
        // than an interval ahead also resets.
        if (Math.abs(d) >= refreshInterval) {
            resetRequestTimes(now);
            return true;
        } else {
            // Inside a period that has started, the count is checked against the cap, e.g.
            // requestTimes 2 with max 3 allows; a nextPollTime less than an interval ahead denies.
            // This method never increments requestTimes; callers raise it through setRequestTimes.
            if (d >= 0) {
                return requestTimes < maxRequestTimes;
            }
            return false;
        }
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setGeoLevel(int geoLevel) {
        this.geoLevel = geoLevel > 0 && geoLevel < 12 ? geoLevel : 6;
    }

    public void resetRequestTimes(long npt) {
        nextPollTime = npt;
        requestTimes = 0;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTidUrls(JSONObject jsonObject) {
        tidUrlMap = jsonObject;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public int getRequestTimes() {
        return requestTimes;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    public void setNextPollTime(long nextPollTime) {
        this.nextPollTime = nextPollTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Random value in [min, max] of the configured delays; 6 if that range is invalid.
    public int randomDelay() {
        try {
            int min = delays.first;
            int max = delays.second;

            // With the default (3, 6), nextInt(4) yields 0 to 3, shifted to 3 to 6; if max < min
            // the bound is not positive, nextInt throws, and 6 is returned.
            return new Random().nextInt(max - min + 1) + min;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 6;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        // Zero or negative values are ignored, keeping the previous threshold.
        if (threshold <= 0) {
            return;
        }
        this.threshold = threshold;
    }

    public String getTimeZone() {
        // An unset or empty time zone falls back to "Asia/Shanghai".
        return TextUtils.isEmpty(timeZone) ? "Asia/Shanghai" : timeZone;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }

    public JSONObject toJSON() {
        try {
            JSONArray jsonArray = new JSONArray();
            for (String path : paths) {
                jsonArray.put(path);
            }
            // org.json removes a key whose value is null, so unset tidUrls, ddv or tz are left
            // out; fromJSON reads those through has or optString and accepts their absence.
            return new JSONObject()
                    .put("pd", refreshInterval)
                    .put("th", threshold)
                    .put("once", once)
                    .put("url", url)
                    .put("tidUrls", tidUrlMap)
                    .put("version", version)
                    .put("npt", nextPollTime)
                    .put("rt", requestTimes)
                    .put("dd", dynamicDelay)
                    .put("ddv", ddVersion)
                    .put("p", jsonArray)
                    .put("tz", timeZone)
                    .put("geo", geoLevel)
                    .put("delays", delays.first + "," + delays.second);
        } catch (Exception e) {
            AthenaUtil.logger.log(Log.getStackTraceString(e));
        }
        // Null here makes ConfigStore.toJSON drop its "global_config" key.
        return null;
    }
}
