/*
 * Each platform subclass must supply a name and the load, source-load, close, check, open and
 * timeout-clearing operations, all keyed by AdParam. Application and activity lifecycle hooks are
 * optional no-ops.
 */
package com.gg.n.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import ad.proxy.bridge.RemoteConfig;
import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.ViewClickCallback;
import sdk.ads.core.nativead.NativeAdData;

/**
 * 三方广告的适配器接口。
 */
abstract public class AdPlatformAdapter {
    abstract public String getName();

    /**
     * The default reports success without doing any work.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public void applicationAttachBaseContext(Application application, Context ctx) {

    }

    public void applicationOnCreate(Application application) {

    }
    
    public void onStart() {
    
    }
    
    public void onResume() {
    
    }
    
    public void onRestart() {
    
    }
    
    public void onPause() {
    
    }
    
    public void onDestroy() {
    
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    /**
     * Returning false tells the caller that the back press was not consumed.
     */
    public boolean onBackPressed() {
        return false;
    }

    abstract public void loadAD(AdParam ad);

    abstract public void loadAdSource(RemoteConfig remoteConfig);

    abstract public void closeAD(AdParam ad);

    /**
     * The default does nothing, so loading and showing in one step needs an override.
     */
    public void loadAndShowAD(AdParam ad) {

    }

    abstract public void checkAD(AdParam ad);

    abstract public void openAD(AdParam ad, ViewClickCallback viewClickCallback);

    abstract public void clearTimeOutAd(AdParam ad);

    /**
     * A null result means this platform offers no native ad for the request.
     */
    public NativeAdData getNativeAd(AdParam ad) {
        return null;
    }
}
