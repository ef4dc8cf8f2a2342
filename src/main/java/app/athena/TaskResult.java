package app.athena;

/**
 * The outcome of a task: code 0 = ok, -1 = failed (and may be retried), with its value.
 */
public class TaskResult<T> {

    /**
     * Code 0 means success and -1 failure; on failure the value is null or 0.
     */
    public int code;
    public T value;

    public TaskResult(int code, T value) {
        this.code = code;
        this.value = value;
    }
}
