package com.gg.launch.entry;

import android.app.Application;
import android.content.Context;

import ad.module.ModuleRegistry;
import ad.proxy.bridge.SplashAdManager;
import app.download.util.MmkvStorage;
import app.download.util.Prefs;
import app.sdk.host.AdSdkManager;
import com.gg.analytics2.AnalyticsHub;
import com.gg.payment.PaySdk;
import com.gg.plugins.PluginManager;

/**
 * The app's start: prepares the stores, lets the SDK core track the activities, loads the
 * modules named in the assets (in their sort order; the SDK core hears when that start is
 * complete) and hands the application's lifecycle on to the ad host, the pay SDK and the
 * analytics parts.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AdSdkManager.sharedInstance().init(this);
        MmkvStorage.init(this);
        Prefs.init(this);
        SplashAdManager.obtain().applicationAttachBaseContext(this, base);
        PaySdk.getInstance().applicationAttachBaseContext(this, base);
        AnalyticsHub.getInstance().applicationAttachBaseContext(this, base);
        PluginManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleRegistry registry = ModuleRegistry.getInstance();
        registry.setCallback(new ModuleRegistry.Callback() {
            @Override
            public void onComplete() {
                AdSdkManager.sharedInstance().notifyStartResult(0);
            }
        });
        registry.applicationOnCreate(this);
        registry.init();
        SplashAdManager.obtain().applicationOnCreate(this);
        PaySdk.getInstance().applicationOnCreate(this);
        AnalyticsHub.getInstance().applicationOnCreate(this);
        PluginManager.getInstance().applicationOnCreate(this);
        AnalyticsHub.getInstance().init(this);
    }
}
