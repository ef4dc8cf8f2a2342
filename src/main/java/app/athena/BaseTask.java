/*
 * Abstract priority-3 task that requests the global configuration through
 * UploadUtils.requestConfig with its key, its TTL and an empty parameter string. Instances are
 * equal when both key and TTL match, and hashCode uses the same two fields.
 */
package app.athena;

import java.util.Objects;

public abstract class BaseTask extends PrioritizedTask<TaskResult<String>> {

    private String key;
    private long ttlMillis;

    public BaseTask(String key, long ttl) {
        this.key = key;
        this.ttlMillis = ttl;
        super.setPriority(3);
    }

    @Override
    public String describe() {
        return "GlobalConfig";
    }

    public TaskResult<String> fetchConfig() {
        String data = "";
        return UploadUtils.requestConfig(key, data, ttlMillis);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseTask)) return false;
        BaseTask other = (BaseTask) o;
        return ttlMillis == other.ttlMillis && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, ttlMillis);
    }

}
