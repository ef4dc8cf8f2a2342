package app.info;

import app.athena.AthenaUtil;

/**
 * Reports a {@link BundledException}: its message and extras go to the log.
 */
public class ErrorDispatcher {

    private static final ErrorDispatcher instance = new ErrorDispatcher();

    public static ErrorDispatcher getInstance() {
        return instance;
    }

    /**
     * Writes one error line: the message, the extras, then the cause only when there is one.
     */
    public void dispatch(BundledException e) {
        AthenaUtil.logger.error(e.getMessageText() + " " + e.getExtras()
                + (e.getCause() != null ? " " + e.getCause() : ""));
    }
}
