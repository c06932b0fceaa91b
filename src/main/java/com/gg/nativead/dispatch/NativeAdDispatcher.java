package com.gg.nativead.dispatch;

import android.app.Activity;
import android.content.Context;

import ad.nativeview.CloseListener;
import ad.nativeview.NativeAdView;
import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.SplashAdManager;
import ad.proxy.bridge.ViewClickCallback;
import app.download.util.Logger;
import sdk.ads.core.nativead.NativeAdData;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Native ad dispatch: keeps the native ad data that adapters load, per ad id, builds the ad view that
 * fits the ad's type around that data and shows it; closes the views it showed.
 */
public class NativeAdDispatcher {
    static final String TAG = "NativeAdDispatcher";
    /** Event code of a click on the ad, as eventCallBack receives it. */
    static final int EVENT_CLICK = 1;

    public final ConcurrentHashMap<Integer, Object> nativeData = new ConcurrentHashMap<Integer, Object>();
    public final ConcurrentHashMap<Integer, NativeAdView> shownViews = new ConcurrentHashMap<Integer, NativeAdView>();

    public void putNativeData(int id, Object data) {
        if (data != null) {
            nativeData.put(id, data);
        }
    }

    public Object getNativeDataById(int id) {
        return nativeData.get(id);
    }

    public void removeNativeData(int id) {
        nativeData.remove(id);
    }

    /** Builds the view for the ad's cached data and shows it; false when there is no data or no view for the type. */
    public boolean dispatchNativeAd(AdParam ad, ViewClickCallback callback) {
        Object data = nativeData.get(ad.getId());
        if (!(data instanceof NativeAdData)) {
            ad.onShowFailed("", "no native data for ad " + ad.getId());
            return false;
        }
        Activity activity = callback != null ? callback.getActivity() : SplashAdManager.obtain().getCurrentActivity();
        Context context = activity != null ? activity : SplashAdManager.obtain().getApplication();
        final NativeAdView view = createView(context, ad.getAdType(), (NativeAdData) data);
        if (view == null) {
            ad.onShowFailed("", "no native view for type " + ad.getAdType());
            return false;
        }
        final int id = ad.getId();
        closeNativeAdById(id);
        shownViews.put(id, view);
        view.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                shownViews.remove(id, view);
                nativeData.remove(id, data);
            }
        });
        Logger.debug(TAG, "show native ad " + id + " as " + view.getClass().getSimpleName());
        view.showAd(callback);
        return true;
    }

    /** The concrete view for an ad type, around the given data; null for a type without a view. */
    public NativeAdView createView(Context context, String adType, NativeAdData data) {
        switch (adType) {
            case "nativeDialog":
                return new com.gg.nativedialog.NativeDialogAdView(context, data);
            case "ctaDialog":
                return new com.gg.nativead2.NativeAdView(context, data);
            case "clickZone":
                return new com.gg.nativead.NativeAdView(context, data);
            case "template":
                return new com.gg.nativead.NativeAdTemplateView(context, data);
            case "banner":
                return new com.gg.banner.BannerAdView(context, data);
            case "dialog":
                return new com.gg.dialog.AdDialogView(context, data);
            case "framed":
                return new com.gg.adview.NativeAdView(context, data);
            case "gif":
                return new com.gg.ad.nativegif.NativeGifAdView(context, data);
            default:
                return null;
        }
    }

    public boolean openEmbeddedAd(AdParam ad, ViewClickCallback callback) {
        return dispatchNativeAd(ad, callback);
    }

    public void showNatSplash(AdParam ad) {
        dispatchNativeAd(ad, null);
    }

    /** Closes the view shown for the ad; true when there was one. */
    public boolean closeEmbeddedAd(AdParam ad) {
        if (ad == null || !shownViews.containsKey(ad.getId())) {
            return false;
        }
        closeNativeAdById(ad.getId());
        return true;
    }

    /** Closes the view shown for the ad id; the closed view has released its data, so the cache drops it too. */
    public void closeNativeAdById(int id) {
        NativeAdView view = shownViews.remove(id);
        if (view != null) {
            view.closeAd();
            nativeData.remove(id);
        }
    }

    /** Closes the native ad that the JSON names by its id. */
    public void closeNativeAD(String json) {
        AdParam ad = new AdParam();
        if (ad.parse(json)) {
            closeNativeAdById(ad.getId());
        }
    }

    /** An event on the ad with the given id: a click goes to its view. */
    public void eventCallBack(int id, int event, Object data) {
        NativeAdView view = shownViews.get(id);
        if (view != null && event == EVENT_CLICK) {
            view.onClick();
        }
    }
}
