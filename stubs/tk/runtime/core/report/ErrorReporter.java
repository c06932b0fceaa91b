package tk.runtime.core.report;

import android.util.Log;

/**
 * Stand-in for the TK runtime's error report (no report server here): writes to logcat.
 */
public class ErrorReporter {

    public static void report(Object source, Throwable throwable) {
        Log.e(String.valueOf(source), "error", throwable);
    }
}
