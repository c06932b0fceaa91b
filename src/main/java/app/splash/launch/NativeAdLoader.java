/*
 * Holds one lazily created loader that builds a NativeAd for a position id and requests its
 * response data with a 100 ms timeout. It then forwards click reports to that ad. Calls to
 * reportClick do nothing until a load has created nativeAd, because clicks are dropped while it is
 * null.
 */
package app.splash.launch;

import android.content.Context;

import com.qapp.appunion.sdk.newapi.NativeAd;

import stringcodec.StringDecoder;
import app.common.text.codec.TextDecoder;
import app.download.util.Logger;

public class NativeAdLoader {
    public static NativeAdLoader instance;

    public interface AdListener {}

    public String adId;
    /**
     * Passed as the timeout to loadADResonseData; the constructor sets it to 100 and nothing here
     * changes it.
     */
    public int timeoutMs;
    public NativeAd nativeAd;

    public NativeAdLoader() {
        TextDecoder.decode(new byte[]{}, 93);
        timeoutMs = 100;
        adId = null;
        nativeAd = null;
    }

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public void reportClick(boolean isFly, String landingPage) {
        // The null check makes a click reported before any successful load a silent no-op.
        if (nativeAd != null) {
            nativeAd.onNativeDataClick(isFly, landingPage);
        }
    }

    public void load(Context context, String posId) {
        try {
            // Probes for a class by its decoded name first. If it is absent, the
            // ClassNotFoundException is logged as a warning and no new ad is created, leaving
            // nativeAd as it was.
            Class.forName(StringDecoder.decode(new byte[]{}, 35));
            nativeAd = new NativeAd(context, posId);
            nativeAd.loadADResonseData(timeoutMs, new NativeAd.NativeAdResponseLoadListener() {});
        } catch (ClassNotFoundException e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 115), TextDecoder.decode(new byte[]{}, 32));
        }
    }

    public String getAdId() {
        return adId;
    }

    public void setAdListener(AdListener adListener) {

    }
}
