package rx;

/**
 * LifecycleRuntimeException is an exception indicating the Lifecycle runs into an error.
 */
public class LifecycleRuntimeException extends RuntimeException {

    /**
     * exception with exception message.
     *
     * @param message message
     */
    public LifecycleRuntimeException(String message) {
        super(message);
    }

    /**
     * Skipping the stack capture keeps these exceptions cheap; unless debug is enabled, the trace
     * is empty.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        // only in debug would fill stack trace
        if (LifecycleDebug.isEnabled()) {
            return super.fillInStackTrace();
        }
        return this;
    }

}
