package app.tracing;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored events of one app that are ready to upload.
 */
public class UploadInfo {

    public final List<String> events = new ArrayList<>();
    /**
     * Starts at 0 and the event list starts empty until a caller fills them.
     */
    public long lastId;
}
