package app.config2;

/**
 * The config of one event id (tid) and the app id it belongs to.
 */
public class TidConfig {

    /**
     * The fields are public and mutable, and nothing here checks them.
     */
    public String tid;
    public long appId;
    public String config;

    public TidConfig(String tid, long appId, String config) {
        this.tid = tid;
        this.appId = appId;
        this.config = config;
    }
}
