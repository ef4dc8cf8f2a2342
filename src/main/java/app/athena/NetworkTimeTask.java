/*
 * Tries each time server in turn starting at serverIndex and posts message 503 at the front of the
 * handler queue, carrying the first successful time value or 0L if none succeeds.
 */
package app.athena;

import android.os.Message;

public class NetworkTimeTask extends PrioritizedTask {

    private int serverIndex = 0;
    // The time servers come from the settings (see Settings.getTimeServers).
    private final String[] SERVERS = Settings.getTimeServers();

    @Override
    public Object execute() {
        Message msg = handler.obtainMessage(503);
        msg.obj = 0L;
        for (int i = serverIndex; i < SERVERS.length; ++i) {
            TaskResult<Long> result = UploadUtils.requestTime(SERVERS[i]);
            if (result.code == 0) {
                msg.obj = result.value;
                break;
            }
            // The index is kept on the instance, so a later execute on the same task starts after
            // the servers that already failed.
            ++serverIndex;
        }
        handler.sendMessageAtFrontOfQueue(msg);
        return null;
    }

    @Override
    public String describe() {
        return "BaseTime";
    }
}
