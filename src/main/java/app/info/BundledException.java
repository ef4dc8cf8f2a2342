/*
 * Exception that carries a message plus either a cause or a Bundle of context extras, never both;
 * reportException wraps a message and cause and passes it to ErrorDispatcher.
 */
package app.info;

import android.os.Bundle;

public class BundledException extends Exception {

    public static final int CODE_NONE = 0;

    /**
     * 错误描述
     */
    private final String message;

    /**
     * 一些更丰富的上下文数据
     */
    private final Bundle extras;

    public BundledException(final String message, final Throwable cause) {
        super(message, cause);

        this.message = message;
        this.extras = null;
    }

    /**
     * The cause is null here, so instances that carry extras have no cause chain.
     */
    public BundledException(final String message, final Bundle extra) {
        super(message, null);

        this.message = message;
        this.extras = extra;
    }

    public static void reportException(final String message, final Throwable cause) {
        final BundledException e = new BundledException(message, cause);
        ErrorDispatcher.getInstance().dispatch(e);
    }

    String getMessageText() {
        return message;
    }

    Bundle getExtras() {
        return extras;
    }
}
