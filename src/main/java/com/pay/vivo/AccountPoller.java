package com.pay.vivo;

import java.util.concurrent.ScheduledFuture;

/**
 * Runs on the plug-in's fixed-delay schedule. Once set active it hands one poll to its
 * callback and cancels its own schedule.
 */
public class AccountPoller implements Runnable {

    public interface Callback {
        void onPoll();
    }

    public volatile boolean active = false;
    public ScheduledFuture future;
    public Callback callback;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (active && callback != null) {
            active = false;
            if (future != null) {
                future.cancel(false);
            }
            callback.onPoll();
        }
    }
}
