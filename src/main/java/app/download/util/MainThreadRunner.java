/*
 * Runs the Runnable inline when the caller is on the main looper's thread; otherwise it queues it
 * on MainThread's shared Handler.
 */
package app.download.util;

import android.os.Looper;

public class MainThreadRunner {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThread.post(runnable);
        }

    }
}
