package app.tracing;

/**
 * One event to be saved: its kind (1 and 2 are loghub events), event id (tid), name and payload.
 */
public class EventRecord {

    private final int kind;
    public final long tid;
    public final String name;
    public final String payload;

    /**
     * Fields are stored as given; a null name or payload is kept as null.
     */
    public EventRecord(int kind, long tid, String name, String payload) {
        this.kind = kind;
        this.tid = tid;
        this.name = name;
        this.payload = payload;
    }

    public int getKind() {
        return kind;
    }
}
