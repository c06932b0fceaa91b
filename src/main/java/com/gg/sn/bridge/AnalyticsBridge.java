/*
 * Connects the AnalyticsPlugin callbacks to the shared StatsReporter singleton. The application
 * hooks initialise the reporter and record install time. Activity resume and pause open and close
 * a session, and destroy cancels a pending timer. Labelled events pass through the event overloads
 * into trackEvents, which hands the label and an Object-valued map to sendEvent. Level start,
 * finish and failure become status codes 0, 1 and -1. Currency, item, profile and display calls
 * are empty overrides.
 */
package com.gg.sn.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.sdk.analytics.AnalyticsPlugin;
import app.info.json.StatsReporter;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsBridge extends AnalyticsPlugin {

    /**
     * Every event overload ends here, and it is also callable statically without a plugin
     * instance.
     */
    public static void trackEvents(String label, Map<String, Object> parameters) {
        StatsReporter.getInstance().sendEvent(label, parameters);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // Hands the Application to the reporter's init. Each non-empty method in this class
        // reaches the same getInstance() object.
        StatsReporter.getInstance().init(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        StatsReporter.getInstance().recordInstallTime();
    }

    /**
     * Currency and item calls, here and below, are accepted but record nothing.
     */
    @Override
    public void bonus(double amount, int source) {
    }

    @Override
    public void bonus(String item, int count, double price, int source) {
    }

    @Override
    public void buy(String item, int count, double price) {
    }

    @Override
    public void event(Context context, String label) {
        // Passing an empty value makes the next overload send the label with an empty parameter
        // map.
        event(context, label, "");
    }

    @Override
    public void event(Context context, String label, String value) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The label doubles as the key, so event(ctx, "stage", "3") sends {stage=3}. A null or
        // empty value adds no entry.
        if (!TextUtils.isEmpty(value)) {
            hashMap.put(label, value);
        }
        event(context, label, hashMap);
    }

    @Override
    public void event(Context context, String label, HashMap<String, String> params) {
        // Widens String values to Object as trackEvents expects. params must be non-null, because
        // putAll on null throws.
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.putAll(params);
        trackEvents(label, attributes);
    }

    @Override
    public void eventValue(Context context, String label, HashMap<String, String> params, int value) {
    }

    @Override
    public void failLevel(String level, String extra) {
        // -1 marks failure, while finishLevel uses 1 and startLevel 0.
        StatsReporter.getInstance().reportStatus(-1, level, extra);
    }

    @Override
    public void finishLevel(String level, String extra) {
        StatsReporter.getInstance().reportStatus(1, level, extra);
    }

    @Override
    public boolean init(Context context) {
        // Flushes the reporter's cache and reports success regardless of the outcome.
        StatsReporter.getInstance().flushCache();
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onCreate(Activity activity) {
        StatsReporter.getInstance().touchSession();
    }

    @Override
    public void onDestroy(Activity activity) {
        StatsReporter.getInstance().cancelPendingTimer();
    }

    @Override
    public void onPause(Activity activity) {
        // Pause ends the session and resume begins a new one, so each foreground stretch is
        // reported as its own session.
        StatsReporter.getInstance().endSession();
    }

    @Override
    public void onResume(Activity activity) {
        StatsReporter.getInstance().beginSession();
    }

    @Override
    public void pay(double money, double coin, int source) {
    }

    @Override
    public void pay(double money, String item, int count, double price, int source) {
    }

    @Override
    public void profileSignIn(String userId) {
    }

    @Override
    public void profileSignIn(String provider, String userId) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setAccountId(String accountId) {
        // The account id is stored through saveToken rather than sent as an event.
        StatsReporter.getInstance().saveToken(accountId);
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void startLevel(String level) {
        // A start carries no extra, so an empty string is passed in its place.
        StatsReporter.getInstance().reportStatus(0, level, "");
    }

    @Override
    public void trackCustomParameter(String label) {
        // The label goes to mergeParams instead of being sent as an event.
        StatsReporter.getInstance().mergeParams(label);
    }

    @Override
    public void use(String item, int count, double price) {
    }
}
