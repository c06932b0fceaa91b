/*
 * A lazily built singleton that keeps a list of listeners and takes the current activity from
 * AdSdkManager.
 */
package com.gg.zi.of;

import android.app.Activity;

import java.util.ArrayList;

import app.sdk.host.AdSdkManager;

/**
 * Keeps the in-app message listeners; the current activity comes from AdSdkManager.
 */
public class InAppMessageManager {

    public static InAppMessageManager manager;

    /**
     * ArrayList.remove drops only the first equal entry and does nothing when the listener is
     * absent.
     */
    public final ArrayList<Object> listeners = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized InAppMessageManager getManager() {
        if (manager == null) {
            manager = new InAppMessageManager();
        }
        return manager;
    }

    public Activity findCurrentActivity() {
        return AdSdkManager.sharedInstance().getActiveActivity();
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }
}
