/*
 * Callback interface through which database queries hand back a single result.
 */
package app.tracing;

public interface DataCallback<T> {
    void onResult(T data);
}
