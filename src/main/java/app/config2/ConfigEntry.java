/*
 * Mutable holder for one app id's config. The id is fixed at construction, while the value,
 * version and next poll time can be replaced in place; for example, AthenaManager overwrites the
 * value with a fetched one.
 */
package app.config2;

/**
 * The config of one app id: its value, version and next poll time.
 */
public class ConfigEntry {

    private final int id;
    private String value;
    private long version;
    /**
     * The -1 default is always overwritten, because the only constructor sets this field.
     */
    private long nextPollTime = -1;

    public ConfigEntry(int id, String value, long version, long nextPollTime) {
        this.id = id;
        this.value = value;
        this.version = version;
        this.nextPollTime = nextPollTime;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getNextPollTime() {
        return nextPollTime;
    }

    public void setNextPollTime(long nextPollTime) {
        this.nextPollTime = nextPollTime;
    }
}
