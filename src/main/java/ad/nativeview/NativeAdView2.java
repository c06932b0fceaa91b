package ad.nativeview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.util.toast.ViewUtil;
import app.download.util.Logger;
import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.ViewClickCallback;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NativeAdView2 extends FrameLayout implements AdController {
    public Animator animator;
    public ViewLayout.Builder builder;
    public Bitmap iconBitmap;
    public AdParam adParam;
    public NativeAdData nativeAdData;
    public CloseListener onCloseListener;
    public List<View> mClickViewlist = new ArrayList<View>();
    public boolean adResourcesReady;


    public NativeAdView2(Context context, NativeAdData nativeAd) {
        this(context, null, nativeAd);
    }

    public NativeAdView2(Context context, AttributeSet attrs, NativeAdData nativeAd) {
        this(context, attrs, 0, nativeAd);
    }

    public NativeAdView2(Context context, AttributeSet attrs, int defStyleAttr, NativeAdData nativeAd) {
        super(context, attrs, defStyleAttr);
        this.nativeAdData = nativeAd;
        if (nativeAd != null) {
            AdParam adParams = nativeAd.getAdParam();
            if (adParams != null) {
                this.nativeAdData = nativeAd;
                this.adParam = adParams;
                createView();
            }
        }
    }

    public abstract void createView();

    public abstract void registerView(ViewLayout viewLayout);

    public abstract boolean setShowLayoutParams();


    public abstract void setAdResources(ViewClickCallback adCallBack);

    public abstract void setImageViewParams(Bitmap iconBitmap);

    public abstract void setMediaViewParams(View mediaShow);

    public abstract void addAdView(ViewClickCallback adCallBack, String layoutId);

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public abstract String adType();


    @Override
    public void onClick() {
        if (adParam != null) {
            adParam.reportClick();
        }
    }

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
                if (adParam.getRequestIndex() != -1) {
                    adParam.reportClose();
                } else {
                    String ort = StringDecoder2.decode(new byte[]{}, 9);
                    Map<String, Object> paramsMap = adParam.getEventKey(ort);
                    AdParam.report(paramsMap, AdParam.AdParamAction.CLOSE, adParam.getReportParams());
                    ort = StringDecoder2.decode(new byte[]{}, 128);
                    paramsMap = adParam.getEventKey(ort);
                    AdParam.report(paramsMap, AdParam.AdParamAction.DISMISS, adParam.getReportParams());
                    ort = StringDecoder2.decode(new byte[]{}, 253);
                    paramsMap = adParam.getEventKey(ort);
                    AdParam.report(paramsMap, AdParam.AdParamAction.COMPLETE, adParam.getReportParams());
                }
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
            if (null != adParam) {
                adParam = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 15), e);
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.onCloseListener = listener;
    }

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
}
