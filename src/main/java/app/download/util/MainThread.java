/*
 * Holds one shared Handler made by HandlerFactory and posts Runnables to it, either at once or
 * after a delay in milliseconds.
 */
package app.download.util;

import android.os.Handler;

import app.download.core.common.HandlerFactory;

public class MainThread {
    public static Handler getMainHandler() {
        return HandlerHolder.getHandler();
    }

    public static void post(Runnable r) {
        HandlerHolder.getHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(r, delayMillis);
    }

    /**
     * Holder class so INSTANCE is built on first use, with class loading ensuring
     * HandlerFactory.create runs only once.
     */
    public static class HandlerHolder {
        public static final Handler INSTANCE = HandlerFactory.create();

        public static Handler getHandler() {
            return INSTANCE;
        }
    }
}
