/*
 * Prepares the cover image for a native ad and reports its size. loadAdImage asks SplashAdManager
 * for an ad view and reports a load failure if none comes back. When the view has tags, the first
 * tag is used as an image URL and fetched through BitmapCache. On success the bitmap becomes the
 * cover, its size goes into the controller's report params and is logged; on failure an ad error
 * is reported. With no tags, an existing cover's size is recorded, or an error is reported when
 * the view has no content to show.
 */
package sdk.ads.core.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gg.ads.view.BaseNativeAd;

import image.cache.BitmapCache;
import app.download.util.Logger;
import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.SplashAdManager;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.HashMap;

public class AdImageLoader {
    public static void loadAdImage(final AdParam adParam){
        // A null param returns at once, with no callback, since there is nothing to report to.
        if(adParam==null){
            return;
        }
        final BaseNativeAd adView= SplashAdManager.obtain().createAdView(adParam);
        if(adView==null){
            adParam.onLoadFailed(StringDecoder2.decode(new byte[]{},34),
                    StringDecoder.decode(new byte[]{},30),"","");
            return;
        }
        if(adView.getTags()!=null&&adView.getTags().size()>0){
            // The first tag is cast to String. A tag of any other type throws ClassCastException
            // here.
            String imgUrl=(String) adView.getTags().get(0);
            // The load is asynchronous, so this method returns before the image arrives. Both
            // callbacks keep the final adParam and adView.
            BitmapCache.sharedInstance().loadImage(SplashAdManager.obtain().getApplication(), imgUrl, new BitmapCache.ImageCallback() {
                @Override
                public void onLoaded(String url,Bitmap bitmap) {
                    if (bitmap != null) {
                        // An existing cover is never overwritten, and when one is already set the
                        // size is not recorded.
                        if (adView.getCoverBitmap() == null) {
                            adView.setCoverBitmap(bitmap);
                            AdParam controller = adView.getController();
                            if (controller != null) {
                                // Width and height are stored as decimal strings. Nothing is
                                // written if the controller or its report map is null.
                                HashMap<String, String> extraData = controller.getReportParams();
                                if (extraData != null) {
                                    String width = String.valueOf(bitmap.getWidth());
                                    extraData.put(StringDecoder.decode(new byte[]{},27), width);
                                    String height = String.valueOf(bitmap.getHeight());
                                    extraData.put(StringDecoder2.decode(new byte[]{},93), height);

                                    // Puts the ad's requested width and height in one string for
                                    // the log. The next log shows the bitmap's actual pixel size,
                                    // so the two can be compared.
                                    String adimgInfo = StringDecoder2.decode(new byte[]{},38) + adParam.getAdWidth() + StringDecoder.decode(new byte[]{},106) + adParam.getAdHeight() ;
                                    Logger.log(StringDecoder2.decode(new byte[]{},142), adimgInfo);
                                    String imgSourceInfo = StringDecoder.decode(new byte[]{},183) + bitmap.getWidth()
                                            + StringDecoder2.decode(new byte[]{},103) + bitmap.getHeight() ;
                                    Logger.log(StringDecoder.decode(new byte[]{},161), imgSourceInfo);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String url,String error) {
                    // The error message is built from the failed URL and the error text.
                    adParam.onAdError(StringDecoder.decode(new byte[]{},205),
                            StringDecoder2.decode(new byte[]{},59)+url+ StringDecoder.decode(new byte[]{},96)+error,
                            "","");
                }
            });
        }else{
            // With no tags there is no URL to load, so only a cover that is already set can
            // provide a size.
            if(adView.getCoverBitmap()!=null){
                AdParam controller = adView.getController();
                if (controller != null) {
                    HashMap<String, String> extraData = controller.getReportParams();
                    if (extraData != null) {
                        String width = String.valueOf(adView.getCoverBitmap().getWidth());
                        extraData.put(StringDecoder.decode(new byte[]{},150), width);
                        String height = String.valueOf(adView.getCoverBitmap().getHeight());
                        extraData.put(StringDecoder2.decode(new byte[]{},130), height);
                    }
                }
            }else if(TextUtils.isEmpty(adView.getFooter())&& adView.getView()==null&&!TextUtils.equals(adView.getButtonText(),
                    StringDecoder.decode(new byte[]{},143))) {
                adParam.onAdError(StringDecoder2.decode(new byte[]{},185),
                        StringDecoder.decode(new byte[]{},48), "", "");
            }
        }
    }
}
