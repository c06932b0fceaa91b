package app.ads.splash;

import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.NativeAdProxy;
import ad.proxy.bridge.RemoteConfig;
import ad.proxy.bridge.ViewClickCallback;
import app.download.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The splash-screen ad engine behind the splash adapter: keeps the splash ads that were loaded, shows one
 * as a native splash through the native dispatch, and holds the back key while a splash is up.
 */
public class SplashAdManager {
    static final String TAG = "SplashAd";
    static final String KEY_ACTIVITY = "activityPath";
    static final String KEY_TAG = "adtag";
    static final String KEY_FLAG = "flag";

    public static SplashAdManager instance;

    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public final ConcurrentHashMap<Integer, AdParam> ads = new ConcurrentHashMap<Integer, AdParam>();
    public RemoteConfig adSource;
    public AdParam showing;

    public void init() {
    }

    public void loadAdSource(RemoteConfig config) {
        adSource = config;
    }

    /** A splash ad loads from its record alone. */
    public void loadAD(AdParam ad) {
        ads.put(ad.getId(), ad);
    }

    public void openAD(AdParam ad, ViewClickCallback callback) {
        ad.markShowing();
        showing = ad;
        if (!NativeAdProxy.getInstance().openEmbeddedAd(ad, callback)) {
            showing = null;
        }
    }

    public void closeAD(AdParam ad) {
        ad.markClosed();
        NativeAdProxy.getInstance().closeNativeAdById(ad.getId());
        if (showing == ad) {
            showing = null;
        }
    }

    /** Drops the ad once it is closed or expired. */
    public void clearTimeOutAd(AdParam ad) {
        if (ad.getState() == AdParam.STATE_CLOSED || ad.getState() == AdParam.STATE_EXPIRED) {
            ads.remove(ad.getId());
        }
    }

    /** The back key is held while a splash is showing. */
    public boolean onBackPressed() {
        return showing != null;
    }

    public void openSplash(String adId, String activityPath, String adtag, String flag) {
        AdParam ad = null;
        try {
            ad = ads.get(Integer.parseInt(adId));
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "bad splash ad id " + adId);
        }
        if (ad == null) {
            return;
        }
        ad.putParam(KEY_ACTIVITY, activityPath);
        ad.putParam(KEY_FLAG, flag);
        openSplash(ad, adtag);
    }

    public void openSplash(AdParam ad, String adtag) {
        ad.putParam(KEY_TAG, adtag);
        ad.markShowing();
        showing = ad;
        NativeAdProxy.getInstance().showNativeSplash(ad);
    }
}
