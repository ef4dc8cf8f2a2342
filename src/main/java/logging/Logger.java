/*
 * LoggerBuilder collects a tag and a console flag. The Logger then sends error, info, debug and
 * log to Log.e, Log.i, Log.d and Log.v under that tag. When the console is off, every call does
 * nothing.
 */
package logging;

import android.util.Log;

/**
 * Tagged logger built by {@link LoggerBuilder}. Console output goes to {@link Log} under the tag;
 * file logging is not kept.
 */
public class Logger {

    private final String tag;
    private final boolean consoleEnabled;

    private Logger(String tag, boolean consoleEnabled) {
        this.tag = tag;
        this.consoleEnabled = consoleEnabled;
    }

    public void error(String msg) {
        if (consoleEnabled) {
            // String.valueOf writes a null message as the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public void error(Throwable t) {
        // The stack trace goes through error(String), so it is also dropped when the console is
        // off.
        error(Log.getStackTraceString(t));
    }

    public void info(String msg) {
        if (consoleEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void debug(String msg) {
        if (consoleEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void log(String msg) {
        if (consoleEnabled) {
            // log writes at verbose level.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static class LoggerBuilder {
        /**
         * If setTag is never called, messages go out under the empty tag.
         */
        private String tag = "";
        /**
         * The console defaults to off, so a logger built without setConsoleEnabled(true) prints
         * nothing.
         */
        private boolean consoleEnabled;

        public LoggerBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LoggerBuilder setConsoleEnabled(boolean enabled) {
            this.consoleEnabled = enabled;
            return this;
        }

        /** Accepted for the callers; nothing is written to files. */
        public LoggerBuilder setFileEnabled(boolean enabled) {
            return this;
        }

        public Logger build() {
            return new Logger(tag, consoleEnabled);
        }
    }
}
