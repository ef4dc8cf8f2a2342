package rx;

/**
 * LifecycleNotStartedException indicate calling for Lifecycle before it has started.
 */
public class LifecycleNotStartedException extends LifecycleRuntimeException{

    /**
     * create LifecycleNotStartedException with default message.
     */
    public LifecycleNotStartedException() {
        // Thrown when checkStarted is set and the source has no current value yet.
        this("Lifecycle hasn't started!");
    }

    /**
     * create LifecycleNotStartedException with specific message.
     *
     * @param message message
     */
    public LifecycleNotStartedException(String message) {
        super(message);
    }


}
