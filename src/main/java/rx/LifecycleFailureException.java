package rx;

/**
 * LifecycleFailureException indicate failure.
 */
public class LifecycleFailureException extends LifecycleRuntimeException {

    /**
     * exception with exception message.
     *
     * @param message message
     */
    public LifecycleFailureException(String message) {
        // With rethrow set, this type is thrown from the deferred call rather than emitted as an
        // error observable.
        super(message);
    }
}
