package app.athena;

/**
 * Receives the result of a config request on the main thread.
 */
interface TaskCallback {
    /**
     * A failed request arrives with code -1, so check the code before reading the value.
     */
    void onResult(TaskResult<String> result);
}
