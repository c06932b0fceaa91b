package tk.runtime.core.log;

import android.util.Log;

/**
 * Stand-in for the TK runtime's exception log: writes to logcat.
 */
public class ExceptionLogger {

    public static void log(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
