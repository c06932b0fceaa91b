/*
 * Builds a Handler on the main looper, so any work posted to it runs on the UI thread.
 */
package app.download.core.common;

import android.os.Handler;
import android.os.Looper;

public class HandlerFactory {
    public static Handler create() {
        return new Handler(Looper.getMainLooper());
    }
}
