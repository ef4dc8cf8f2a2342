/*
 * Carries a list of EventRecord entries together with a tid, an event id range, a kind, a priority
 * and a final flag. Identity rests on tid alone, because equals and hashCode ignore every other
 * field. Two batches with the same tid but different events therefore count as equal and collapse
 * into one entry in a HashSet or HashMap.
 */
package app.tracing;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

public class EventBatch {

    public static class EventRecord {
        public String name;
        public long timestamp;
        public int level;
        public String message;
        public EventRecord(String name, long timestamp, int level, String message) {
            this.name = name;
            this.timestamp = timestamp;
            this.level = level;
            this.message = message;
        }
    }

    /**
     * Public and mutable, yet it drives equals and hashCode, so changing it while the batch sits
     * in a hashed collection makes the batch unreachable there.
     */
    public long tid;

    public List<EventRecord> events;
    public long eventStartId;
    public long eventEndId;
    public int eventKind;
    public int priority;
    public boolean isFinal;

    public EventBatch(long tid, List<EventRecord> events, long eventStartId,
                      long eventEndId, int eventKind, int priority, boolean isFinal) {
        this.tid = tid;
        this.events = events;
        this.eventStartId = eventStartId;
        this.eventEndId = eventEndId;
        this.eventKind = eventKind;
        this.priority = priority;
        this.isFinal = isFinal;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object instanceof EventBatch) {
            EventBatch rb = (EventBatch)object;
            // Gives true only when the tids match, while null or any other type fails the
            // instanceof test above and gives false.
            return (this.tid != rb.tid) ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash is built from tid only, matching equals.
        return Objects.hash(this.tid);
    }

    @NonNull
    @Override
    public String toString() {
        // Calls events.size(), so events must be non-null whenever a batch is printed.
        return "tid = " + this.tid + "," +
                "eventStartId = " + this.eventStartId + ","  +
                "eventCount = " + this.events.size();
    }
}
