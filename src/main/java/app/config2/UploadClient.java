package app.config2;

/**
 * Where the event files of one tid are posted.
 */
public class UploadClient {

    /**
     * The full target URL, taken per tid from the remote config by Settings.
     */
    public final String url;

    public UploadClient(String url) {
        this.url = url;
    }
}
