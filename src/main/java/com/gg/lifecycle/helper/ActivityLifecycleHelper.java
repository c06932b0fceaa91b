/*
 * Each dispatch method first moves the registry to the matching Lifecycle event, and only then
 * calls the parts' hooks, so observers see the new state before any part reacts. The parts heard
 * differ by callback: start reaches only the social agents and pay, stop only the agents, and a
 * new intent only the agents and pay. The activity forwards its own callbacks here, and it must
 * implement LifecycleOwner.
 */
package com.gg.lifecycle.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.gg.account.user.SdkManager;
import com.gg.analytics2.AnalyticsHub;
import com.gg.fk.social.AgentManager;
import com.gg.payment.PaySdk;
import com.gg.plugins.PluginManager;

import ad.proxy.bridge.SplashAdManager;

/**
 * The game activity's lifecycle: it drives the activity's Lifecycle (its observers, SdkManager among them)
 * and fans each callback out to the parts' activityOn* hooks (social agents, ads, pay, analytics, plug-ins;
 * a page's result also to SdkManager).
 */
public class ActivityLifecycleHelper {

    /**
     * The activity from construction, used by dispatchStart, dispatchStop and dispatchDestroy; the
     * other dispatch methods use the activity passed to them instead.
     */
    public final Activity activity;
    public final LifecycleRegistry lifecycle;

    public ActivityLifecycleHelper(Activity activity) {
        this.activity = activity;
        // The cast throws ClassCastException for an activity that is not a LifecycleOwner, so the
        // helper cannot be built for one.
        this.lifecycle = new LifecycleRegistry((LifecycleOwner) activity);
    }

    /**
     * Exposed as Lifecycle so callers can observe the registry but not drive its events.
     */
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * savedInstanceState is not read; ON_CREATE is handled first so observers such as SdkManager
     * reach CREATED before the agents, ads, pay, analytics and plug-ins run their create hooks.
     */
    public void dispatchCreate(Bundle savedInstanceState, Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        AgentManager.getInstance().activityOnCreate(activity);
        SplashAdManager.obtain().activityOnCreate(activity);
        PaySdk.getInstance().activityOnCreate(activity);
        AnalyticsHub.getInstance().activityOnCreate(activity);
        PluginManager.getInstance().activityOnCreate(activity);
    }

    /**
     * Ads, analytics and plug-ins have no start hook here; only the agents and pay hear it.
     */
    public void dispatchStart() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        AgentManager.getInstance().activityonStart(activity);
        PaySdk.getInstance().activityOnStart(activity);
    }

    public void dispatchResume(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AgentManager.getInstance().activityOnResume(activity);
        SplashAdManager.obtain().activityOnResume(activity);
        PaySdk.getInstance().activityOnResume(activity);
        AnalyticsHub.getInstance().activityOnResume(activity);
        PluginManager.getInstance().activityOnResume(activity);
    }

    public void dispatchPause(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        AgentManager.getInstance().activityOnPause(activity);
        SplashAdManager.obtain().activityOnPause(activity);
        PaySdk.getInstance().activityOnPause(activity);
        AnalyticsHub.getInstance().activityOnPause(activity);
        PluginManager.getInstance().activityOnPause(activity);
    }

    /**
     * Stop reaches only the social agents; pay, ads, analytics and plug-ins are told nothing.
     */
    public void dispatchStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        AgentManager.getInstance().activityOnStop(activity);
    }

    /**
     * After ON_DESTROY the registry is in DESTROYED, and every part's destroy hook then gets the
     * stored activity.
     */
    public void dispatchDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        AgentManager.getInstance().activityOnDestroy(activity);
        SplashAdManager.obtain().activityOnDestroy(activity);
        PaySdk.getInstance().activityOnDestroy(activity);
        AnalyticsHub.getInstance().activityOnDestroy(activity);
        PluginManager.getInstance().activityOnDestroy(activity);
    }

    /**
     * No Lifecycle event is raised for a new intent, and pay receives only the intent, not the
     * activity.
     */
    public void dispatchNewIntent(Activity activity, Intent intent) {
        AgentManager.getInstance().activityOnNewIntent(activity, intent);
        PaySdk.getInstance().activityOnNewIntent(intent);
    }

    /**
     * SdkManager hears the result last, after the four parts, and gets no activity.
     */
    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        PaySdk.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        PluginManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Back opens the channel's exit dialog when there is one; the activity is not finished here. */
    public void dispatchBackPressed() {
        PaySdk.getInstance().openExitGame();
    }

    /** With the window focused, the ad container shows again when ads are on. */
    public void showAdIfEnabled(boolean hasFocus) {
        // A lost focus does nothing, so the container is never hidden from here.
        if (hasFocus && SplashAdManager.obtain().isEnabled()) {
            SplashAdManager.obtain().showContainer();
        }
    }
}
