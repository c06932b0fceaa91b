/*
 * Base frame layout that builds a native ad view from ad data and its params, loads its media or
 * image, registers clickable views, hands itself to a container and tears everything down on
 * close. showAd stops when there are no params or the view is already attached. Otherwise it asks
 * the subclass for layout params and, if that succeeds, resolves resources in setAdResources.
 * Resources come from a media view, a bitmap already on the data, or an asynchronous image load,
 * and each successful path ends in registerView and addAdView. closeAd cancels animation, detaches
 * the view, fires the listener, reports close events and drops its references.
 */
package ad.nativeview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.SplashAdManager;
import ad.proxy.bridge.ViewClickCallback;
import ad.res.Drawables;
import ad.res.Ids;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import app.download.util.Logger;
import app.util.toast.DimenUtil;
import app.util.toast.ViewUtil;
import image.cache.BitmapCache;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NativeAdView extends FrameLayout implements AdController {
    /**
     * Cancelled and nulled by closeAd so no animation keeps running on a removed view.
     */
    public Animator animator;
    /**
     * When set, built into the ViewLayout passed to registerView once resources are ready; nulled
     * on close.
     */
    public ViewLayout.Builder builder;
    public Bitmap iconBitmap;
    public AdParam adParam;
    /**
     * Source of the media, image, logo and click registration; released and nulled in closeAd.
     */
    public NativeAdData nativeAdData;
    public CloseListener onCloseListener;
    /**
     * Views handed to the ad data as clickable during registration; cleared when the ad closes.
     */
    public List<View> mClickViewlist = new ArrayList<View>();
    /**
     * Set once a media view or bitmap has been applied; the tail of setAdResources only registers
     * and adds the view when it is true. This class never resets it.
     */
    public boolean adResourcesReady;


    public NativeAdView(Context context, NativeAdData adView) {
        this(context, null, adView);
    }

    public NativeAdView(Context context, AttributeSet attrs, NativeAdData adView) {
        this(context, attrs, 0, adView);
    }

    /**
     * Stores the data even when it is null, but keeps the params and calls createView only when
     * the data has non-null params. Otherwise adParam stays null and showAd returns early.
     */
    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, NativeAdData adView) {
        super(context, attrs, defStyleAttr);
        this.nativeAdData = adView;
        if (adView != null) {
            AdParam adParams = adView.getAdParam();
            if (adParams != null) {
                this.nativeAdData = adView;
                this.adParam = adParams;
                createView();
            }
        }
    }

    /**
     * Called from the superclass constructor chain, so a subclass's own field initialisers have
     * not run yet when this executes.
     */
    public abstract void createView();

    /**
     * Returns whether showAd should go on to load resources; false stops after layout setup.
     */
    public abstract boolean setShowLayoutParams();


    /**
     * Receives the bitmap chosen in setAdResources, whether it was already on the data or freshly
     * loaded.
     */
    public abstract void setImageViewParams(Bitmap iconBitmap);

    /**
     * Receives the media view after it has been detached from any previous parent.
     */
    public abstract void setMediaViewParams(View mediaShow);

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Tag passed to addAdView, which forwards it to the click callback or to the splash container.
     */
    public abstract String adType();


    /**
     * Only reports the click through the params; it has no effect after closeAd has nulled them.
     */
    @Override
    public void onClick() {
        if (adParam != null) {
            adParam.reportClick();
        }
    }

    /**
     * Tears down in separate try blocks, so a failure in one step does not skip the later ones.
     * Order matters: the listener fires and close events are reported while adParam and
     * nativeAdData are still set, and references are dropped last. A second call finds those
     * fields null and skips the reporting.
     */
    @Override
    public void closeAd() {
        if (adParam != null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 18) + adParam.getRequestIndex() + StringDecoder.decode(new byte[]{}, 183) + adParam.getAdId());
        }
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 67), e);
        }
        try {
            removeAllViews();
            ViewUtil.removeFromParent(this);
            mClickViewlist.clear();
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 49), e);
        }
        try {
            if (this.onCloseListener != null) {
                this.onCloseListener.onClose();
            }
            if (adParam != null) {
                // For index -1, the close is reported as three static events (close, dismiss and
                // complete), each keyed by its own event name; any other index uses one
                // reportClose call.
                if (adParam.getRequestIndex() != -1) {
                    adParam.reportClose();
                } else {
                    String event = StringDecoder2.decode(new byte[]{}, 9);
                    Map<String, Object> paramsMap = adParam.getEventKey(event);
                    AdParam.report(paramsMap, AdParam.AdParamAction.CLOSE, adParam.getReportParams());
                    event = StringDecoder2.decode(new byte[]{}, 128);
                    paramsMap = adParam.getEventKey(event);
                    AdParam.report(paramsMap, AdParam.AdParamAction.DISMISS, adParam.getReportParams());
                    event = StringDecoder2.decode(new byte[]{}, 253);
                    paramsMap = adParam.getEventKey(event);
                    AdParam.report(paramsMap, AdParam.AdParamAction.COMPLETE, adParam.getReportParams());
                }
                // Destroyed only after the reporting above, because those reports read from these
                // params.
                adParam.destroy();
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 87), e);
        }
        try {
            if (iconBitmap != null) {
                if (!iconBitmap.isRecycled()) {
                    iconBitmap = null;
                }
            }
            // Released before the reference is dropped so the data can free what it holds.
            if (nativeAdData != null) {
                nativeAdData.release();
                nativeAdData = null;
            }

            if (null != onCloseListener) {
                onCloseListener = null;
            }
            if (null != builder) {
                builder = null;
            }
            // Nulling the params makes later onClick and showAd calls, and any pending image
            // callbacks, return without acting.
            if (null != adParam) {
                adParam = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 15), e);
        }
    }

    /**
     * Replaces any previous listener; closeAd clears it after invoking it.
     */
    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * An already attached view is reported as an error rather than added a second time. When
     * setShowLayoutParams returns false, nothing is loaded or added.
     */
    @Override
    public void showAd(ViewClickCallback adCallBack) {
        if (adParam == null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 168));
            return;
        }
        ViewParent viewParent = getParent();
        if (null != viewParent) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 46) + this);
            adParam.reportError(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 87), "", "");
            return;
        }
        boolean isTemplate = setShowLayoutParams();// 设置布局参数
        if (isTemplate) {
            setAdResources(adCallBack);// 设置广告资源
        }
    }

    /**
     * Marks request and response on the params and reports success before handing the view off, so
     * success is recorded even if the hand-off throws. With a callback the caller places the view;
     * without one it goes to the splash manager's container.
     */
    public void addAdView(ViewClickCallback callback, String tag) {
        if (adParam != null) {
            adParam.onRequest();
            adParam.onResponse();
            // Without a request index the result goes through the static report
            if (adParam.getRequestIndex() == -1) {
                AdParam.report(adParam.getEventKey(StringDecoder.decode(new byte[]{}, 205)), AdParam.AdParamAction.SUCCESS, adParam.getReportParams());
            } else {
                adParam.reportSuccess();
            }
        }
        try {
            if (callback != null) {
                callback.onViewAction(this, tag);
            } else {
                SplashAdManager.obtain().addViewToContainer(this, tag);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 71), e);
        }
    }

    /**
     * Center-cropped and tagged; a null bitmap gives a solid colour background instead of an
     * image.
     */
    public ImageView createBGImageView(Context context, Bitmap bitmap) {
        ImageView bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgView.setTag(StringDecoder.decode(new byte[]{}, 169));
        if (bitmap != null) {
            bgView.setImageBitmap(bitmap);
        } else {
            bgView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 78)));
        }
        return bgView;
    }

    /**
     * Prefers the first non-empty entry of the URL list and otherwise falls back to the single
     * URL. For example, a list holding an empty string and then a URL yields that URL. Returns
     * null directly only when there is no data.
     */
    public String getImageUrl() {
        if (nativeAdData == null) {
            return null;
        }
        List<String> imageUrls = nativeAdData.getImageUrls();
        if (imageUrls != null && imageUrls.size() > 0) {
            for (String url : imageUrls) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return nativeAdData.getImageUrl();
    }

    /**
     * Reads an integer setting from the given params, which must be non-null; 0 is kept as a valid
     * delay, while -5 becomes 1000.
     */
    public int getXDelay(AdParam adParam) {
        int delay = adParam.getInt(StringDecoder2.decode(new byte[]{}, 180));
        // Negative means unset; default to 1000
        if (delay < 0) {
            delay = 1000;
        }
        return delay;
    }

    /**
     * Delegates to the shared bitmap cache with this view's context; the callback decides what
     * happens on success or failure.
     */
    public void loadImage(String url, BitmapCache.ImageCallback callback) {
        BitmapCache.sharedInstance().loadImage(getContext(), url, callback);
    }

    /**
     * Registers the built layout and then the same view as a container, both with the click list.
     * Each call is caught on its own, so a view that is not a ViewGroup or lacks frame-layout
     * params only logs an error for that step.
     */
    public void registerView(ViewLayout viewLayout) {
        try {
            nativeAdData.registerLayout(viewLayout, mClickViewlist, (FrameLayout.LayoutParams) viewLayout.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 159), e);
        }
        try {
            nativeAdData.registerContainer((ViewGroup) viewLayout.getView(), mClickViewlist, viewLayout.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 148), e);
        }
    }

    /**
     * Picks a resource in priority order: a media view, then a bitmap already on the data, then an
     * image loaded from getImageUrl. The first two set the ready flag synchronously and fall
     * through to registration at the end. The asynchronous load returns early and repeats
     * registration and addAdView in its success callback. Having neither a URL nor a bitmap
     * reports a failure and adds nothing.
     */
    public void setAdResources(ViewClickCallback callback) {
        final View mediaView = nativeAdData.getMediaView();
        if (mediaView != null) {
            // A view can have only one parent, and adding it elsewhere while it is still attached
            // would throw, so it is detached first.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            adResourcesReady = true;
            setMediaViewParams(mediaView);
        } else {

            final String imageUrl = getImageUrl();
            final Bitmap image = nativeAdData.getImage();
            if (image == null) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The view is added once the image has been loaded
                    loadImage(imageUrl, new BitmapCache.ImageCallback() {
                        @Override
                        public void onError(String url, String error) {
                            // The ad may have closed while the image was loading; nulled params
                            // mean the result is dropped.
                            if (adParam == null) {
                                Logger.warn(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 247));
                                return;
                            }
                            if (adParam.getRequestIndex() != -1) {
                                adParam.reportFailure(StringDecoder2.decode(new byte[]{}, 184), error, "", "");
                            } else {
                                AdParam.report(adParam.getEventKey(StringDecoder.decode(new byte[]{}, 123)), AdParam.AdParamAction.FAILURE, adParam.getReportParams());
                            }
                        }

                        @Override
                        public void onLoaded(String url, final Bitmap bitmap) {
                            if (adParam == null) {
                                Logger.warn(StringDecoder2.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 142));
                                return;
                            }
                            // A null or recycled bitmap cannot be shown, so each case is reported
                            // as a failure and nothing is added.
                            if (bitmap == null) {
                                adParam.reportFailure(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 43), "", "");
                                return;
                            }

                            if (bitmap.isRecycled()) {
                                adParam.reportFailure(StringDecoder.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 76), "", "");
                                return;
                            }
                            // Storing the bitmap on the data lets a later setAdResources take the
                            // synchronous path.
                            nativeAdData.setImage(bitmap);
                            adResourcesReady = true;
                            setImageViewParams(bitmap);
                            if (builder != null) {
                                registerView(builder.build());
                            }
                            addAdView(callback, adType());
                        }
                    });
                    // Returns now so the shared tail below does not add the view before the image
                    // arrives.
                    return;
                } else {
                    if (adParam.getRequestIndex() != -1) {
                        adParam.reportFailure(StringDecoder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 226), "", "");
                    } else {
                        AdParam.report(adParam.getEventKey(StringDecoder2.decode(new byte[]{}, 255)), AdParam.AdParamAction.FAILURE, adParam.getReportParams());
                    }
                    return;
                }
            } else {
                adResourcesReady = true;
                setImageViewParams(nativeAdData.getImage());
            }
        }

        // Reached only through the media view path or the stored bitmap path.
        if (adResourcesReady) {
            if (builder != null) {
                registerView(builder.build());
            }
            addAdView(callback, adType());
        }
    }

    /**
     * Registers a listener with no overrides on the ad data; unlike setGGLogo, this needs the data
     * to be non-null.
     */
    public void setDownloadListener(TextView tvDownload) {
        nativeAdData.setDownloadListener(new NativeAdData.AdTag() {
        });
    }

    /**
     * Adds an optional text badge and then a logo image to the given layout; without data it adds
     * nothing.
     */
    public void setGGLogo(LinearLayout ggLogolayout) {
        if (nativeAdData == null) {
            return;
        }
        // The text badge is added only when the data supplies logo text.
        if (!TextUtils.isEmpty(nativeAdData.getLogoText())) {
            TextView ggLogo = new TextView(getContext());
            ggLogo.setId(Ids.ad_logo_text);
            ggLogo.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 4)));
            ggLogo.setText(nativeAdData.getLogoText());
            ggLogo.setPadding(DimenUtil.dp2px(getContext(), 5.0F), 0, DimenUtil.dp2px(getContext(), 5.0F), 0);
            ggLogo.setGravity(Gravity.CENTER);
            ggLogo.setTextColor(Color.WHITE);
            ggLogo.setTextSize(10);
            ggLogo.setText(nativeAdData.getLogoText());
            ggLogolayout.addView(ggLogo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The default logo box is 30 by 15 dp. With a bitmap, the width follows its aspect ratio,
        // so a 60x20 bitmap at a 45 px height gives 60*45/20 = 135 px. Integer division truncates
        // the result.
        int logoHeight = DimenUtil.dp2px(getContext(), 15.0F);
        int logoWidth = DimenUtil.dp2px(getContext(), 30.0F);
        ImageView logoImageView = new ImageView(getContext());
        if (nativeAdData.getLogoBitmap() != null) {
            // Keep the logo's aspect ratio at the fixed height
            logoWidth = nativeAdData.getLogoBitmap().getWidth() * logoHeight / nativeAdData.getLogoBitmap().getHeight();
            logoImageView.setImageBitmap(nativeAdData.getLogoBitmap());
        } else {
            logoImageView.setImageResource(Drawables.ad_logo);
        }
        logoImageView.setId(Ids.ad_logo_image);
        // The height is the same 15 dp, and the 10 dp left margin applies whether or not the text
        // badge was added.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoWidth, DimenUtil.dp2px(getContext(), 15.0F));
        logoParams.leftMargin = DimenUtil.dp2px(getContext(), 10.0F);
        ggLogolayout.addView(logoImageView, logoParams);
    }
}
