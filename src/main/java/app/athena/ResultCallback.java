/*
 * Adapts Callbacks.ArrayCallback to AthenaManager.handleResult, passing back the key, type and
 * config entry given at construction along with the result as text. Failures are ignored.
 */
package app.athena;

import app.config2.ConfigEntry;
import java.util.Map;
import gslb.Callbacks;

class ResultCallback implements Callbacks.ArrayCallback {
    final AthenaManager owner;
    final String key;
    final int type;
    final ConfigEntry listener;

    ResultCallback(AthenaManager outer, String key, int type, ConfigEntry listener) {
        this.owner = outer;
        this.key = key;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onResult(Map<String, String> result) {
        // A null map becomes ""; otherwise Map.toString is used, for example "{a=1}".
        String val = result == null ? "" : result.toString();
        owner.handleResult(key, type, listener, val);
    }

    @Override
    public void onFailure() {
    }
}
