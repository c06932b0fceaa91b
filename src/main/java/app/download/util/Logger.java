/*
 * Static logging calls under several alias names, each mapped to an android.util.Log level and
 * passed with its tag, message and optional throwable through a single private print.
 */
package app.download.util;

import android.util.Log;

/**
 * Static logging calls of the app; each hands on to the one logger, {@link app.log.Logger}.
 */
public final class Logger {

    /**
     * Private, so the class is used only through its static calls.
     */
    private Logger() {
    }

    /**
     * d, debug, logDebug and log all log at DEBUG with no throwable.
     */
    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * i, info and logInfo log at INFO.
     */
    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    /**
     * warn and logWarn log at WARN.
     */
    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void logWarn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    /**
     * e, error and logException log at ERROR; the two-argument forms pass a null throwable.
     */
    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag, msg, throwable);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag, msg, throwable);
    }

    // one frame between the caller and app.log.Logger: LogcatWriter reads the caller at a fixed depth
    private static void print(int level, String tag, String msg, Throwable throwable) {
        // Every public call reaches this line directly, so the depth is the same for all; a new
        // alias must call print itself, not another alias, or the caller read would shift by one
        // frame.
        app.log.Logger.getInstance().log(level, tag, msg, throwable);
    }
}
