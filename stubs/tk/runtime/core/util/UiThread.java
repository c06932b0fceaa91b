package tk.runtime.core.util;

import app.download.util.MainThread;

/**
 * Stand-in for the TK runtime's main-thread helper: hands on to the app's main handler.
 */
public class UiThread {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MainThread.getMainHandler().removeCallbacks(runnable);
    }
}
