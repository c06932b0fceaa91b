package com.qapp.appunion.sdk.newapi;

import android.content.Context;

/**
 * Stand-in for the host ad service's native ad (no ad network here): it loads nothing and
 * ignores clicks.
 */
public class NativeAd {

    public interface NativeAdResponseLoadListener {
    }

    public NativeAd(Context context, String positionId) {
    }

    public void loadADResonseData(int timeoutMs, NativeAdResponseLoadListener listener) {
    }

    public void onNativeDataClick(boolean isFly, String landingPage) {
    }
}
