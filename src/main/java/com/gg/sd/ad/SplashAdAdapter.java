/*
 * Plugs the splash-screen ad into the platform adapter hierarchy by forwarding the load, open,
 * close, timeout-cleanup and back-press calls to the shared SplashAdManager singleton. The adapter
 * keeps no ad state of its own, and getName returns a fixed decoded string.
 */
package com.gg.sd.ad;

import android.app.Activity;

import com.gg.n.adapter.AdPlatformAdapter;

import app.ads.splash.SplashAdManager;
import ad.proxy.bridge.ViewClickCallback;
import ad.proxy.bridge.RemoteConfig;
import ad.proxy.bridge.AdParam;
import stringcodec.StringDecoder;

/**
 * 启动页
 */
public class SplashAdAdapter extends AdPlatformAdapter {
    public static final String TAG = null;
    public static final String adapterName = null;

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 142);
    }

    @Override
    public void loadAdSource(RemoteConfig remoteConfig) {
        SplashAdManager.getInstance().loadAdSource(remoteConfig);
    }

    @Override
    public boolean init(Activity activity) {
        // The base init runs before the manager is initialised, and true is returned whatever
        // either call does.
        super.init(activity);
        SplashAdManager.getInstance().init();
        return true;
    }

    @Override
    public void loadAD(AdParam adParam) {
        SplashAdManager.getInstance().loadAD(adParam);
    }

    @Override
    public void openAD(AdParam adParam, ViewClickCallback viewClickCallback) {
        SplashAdManager.getInstance().openAD(adParam, viewClickCallback);
    }

    /**
     * Does nothing for splash ads, so a check request through this adapter has no effect.
     */
    @Override
    public void checkAD(AdParam adParam) {
    }

    @Override
    public void clearTimeOutAd(AdParam adParam) {
        SplashAdManager.getInstance().clearTimeOutAd(adParam);

    }

    @Override
    public void closeAD(AdParam adParam) {
        SplashAdManager.getInstance().closeAD(adParam);
    }

    /**
     * Whether the back press is consumed is left entirely to the manager's answer.
     */
    @Override
    public boolean onBackPressed() {
        return SplashAdManager.getInstance().onBackPressed();
    }

    /**
     * One overload opens the splash by ad id and activity path, and the other by an AdParam; both
     * only delegate.
     */
    public void openSplash(String adId, String activityPath, String adtag, String flag) {
        SplashAdManager.getInstance().openSplash(adId, activityPath, adtag, flag);
    }

    public void openSplash(AdParam adParam, String adtag) {
        SplashAdManager.getInstance().openSplash(adParam, adtag);
    }

}
