/*
 * Writes tagged messages at INFO or WARNING level to the java.util.logging logger named by
 * LOG_NAME, inserting VERSION between the tag and the text.
 */
package com.transsion.apiinvoke.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ApiInvokeLog {
    public static final String VERSION = "1.2.65";
    private static final String LOG_NAME = "ApiInvoke";

    public static void logInfo(String tag, String log){
        Logger logger = Logger.getLogger(LOG_NAME);
        // Tag "Router" and text "ok" produce "Router" + VERSION + ": ok", with no separator
        // between the tag and the version.
        logger.log(Level.INFO,tag + VERSION + ": " + log);
    }

    public static void logWarning(String tag,String log){
        Logger logger = Logger.getLogger(LOG_NAME);
        logger.log(Level.WARNING,tag + VERSION + ": " + log);
    }

}
