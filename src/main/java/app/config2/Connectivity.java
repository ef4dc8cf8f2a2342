package app.config2;

import android.content.Context;

import app.context.ApplicationContextProvider;
import buildinfo.BuildInfo;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Connectivity {

    /** The fields sent with every config request: package name and app version. */
    public static JSONObject commonParams() throws JSONException {
        Context context = ApplicationContextProvider.getContext();
        JSONObject params = new JSONObject();
        params.put("pkg", context.getPackageName());
        // Both fields go into every config request; a JSONException reaches the caller.
        params.put("vn", BuildInfo.getVersion());
        return params;
    }

    /** A config may be requested again only when it names paths to fetch. */
    public static boolean isAllowed(List<byte[]> paths) {
        // null and empty lists both forbid a new request.
        return isNotEmpty(paths);
    }

    /**
     * null counts as empty.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
