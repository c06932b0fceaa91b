/*
 * Builds and sizes a native ad that is shown as a dialog-style overlay. createView picks either a
 * plain white FrameLayout or the inflated ad_dialog layout by ad type, wires the close buttons to
 * closeAd, registers the click targets and the media container id, and centres the content.
 * setImageViewParams and setMediaViewParams then place the creative inside mediaLayout.
 * setShowLayoutParams reads size and margin parameters from adParam, adjusts them by ad type and
 * location against the screen size, writes adjusted values back, and returns false after reporting
 * an error when the layout cannot be applied. createView must run first, because the other methods
 * use the fields it sets.
 */
package com.gg.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gg.media.MediaFrameLayout;

import ad.proxy.bridge.SplashAdManager;
import ad.proxy.bridge.ViewClickCallback;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import ad.nativeview.NativeAdView;
import sdk.ads.core.util.LayoutHelper;
import app.config2.AppConfig;
import app.download.util.ConfigParser;
import app.download.util.IntPair;
import app.download.util.Logger;
import app.util.toast.DimenUtil;
import adsdk.res.ui.common.Drawables;
import adsdk.res.ui.common.Ids;
import adsdk.res.ui.common.Layouts;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class AdDialogView extends NativeAdView {
    /**
     * Tag for the Logger calls in setShowLayoutParams.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 198);
    /**
     * Receives the image or video creative; createView sets it in both branches.
     */
    private MediaFrameLayout mediaLayout;
    /**
     * Found only in the inflated layout, so it stays null in the FrameLayout branch of createView.
     */
    private RelativeLayout adLayout;
    private ImageView closeView1;
    private ImageView closeView2;
    private ViewClickCallback adContainer;
    /**
     * Root of the ad content, added to this view at the end of createView.
     */
    private ViewGroup dialogView;
    /**
     * Ad type cached by createView; the fallback branch of setShowLayoutParams overwrites it.
     */
    private String msgType;

    public AdDialogView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    /**
     * 设置监听
     */
    private void setViewListener() {

        // The close views exist only in the inflated layout, so a listener is attached only when
        // findViewById found them.
        if (closeView1 != null) {
            closeView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeAd();
                }
            });
        }
        if (closeView2 != null) {
            closeView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeAd();
                }
            });
        }
        // An empty listener still makes this view clickable, so taps outside the ad content are
        // consumed here and do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 返回广告类型
     */
    @Override
    public String adType() {
        // Reads adParam directly rather than msgType, so the result does not depend on createView
        // having run.
        return adParam.getAdType();
    }

    /**
     * 创建view
     */
    @Override
    public void createView() {

        ViewGroup.LayoutParams params = null;
        msgType = adParam.getAdType();
        // One ad type gets a bare white FrameLayout with no close buttons; every other type
        // inflates Layouts.ad_dialog.
        if (TextUtils.equals(msgType, StringDecoder2.decode(new byte[]{}, 15))) {
            dialogView = new FrameLayout(getContext());
            ((FrameLayout) dialogView).setBackgroundColor(Color.WHITE);
            mediaLayout = new MediaFrameLayout(getContext());
            ((FrameLayout) dialogView).addView(mediaLayout);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {


            // Inflating with a null parent drops the XML root's layout params, so params are
            // supplied explicitly when dialogView is added.
            dialogView = (ViewGroup) LayoutInflater.from(getContext()).inflate(Layouts.ad_dialog, null);

            adLayout = (RelativeLayout) dialogView.findViewById(Ids.ad_layout);
            mediaLayout = (MediaFrameLayout) dialogView.findViewById(Ids.media_layout);
            closeView1 = (ImageView) dialogView.findViewById(Ids.close_view1);
            closeView2 = (ImageView) dialogView.findViewById(Ids.close_view2);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Tells the base class which view is the root and which id holds the media.
        ViewLayout.Builder viewBuilder = new ViewLayout.Builder(dialogView);
        viewBuilder.setMediaViewId(Ids.media_layout);
        builder = viewBuilder;
        setViewListener();
        // Both containers are registered as click targets for the ad.
        mClickViewlist.add(adLayout);
        mClickViewlist.add(mediaLayout);
        ((FrameLayout.LayoutParams)params).gravity = Gravity.CENTER;
        addView(dialogView, params);
    }

    /**
     * 图片设置参数
     *
     * @param bitmap
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // FIT_CENTER keeps the bitmap's aspect ratio while it spans the container's width.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaLayout.addView(imageView, params);
    }
    /**
     * 视频设置参数
     *
     * @param view
     */
    @Override
    public void setMediaViewParams(View view) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaLayout.addView(view, params);
        // Hands the attached video view to LayoutHelper so its width is tracked once layout
        // happens.
        LayoutHelper.observeWidthOnLayout(view);
    }

    /**
     * 设置显示的相关参数
     */
    @Override
    public boolean setShowLayoutParams() {
        // getFirst is used as the screen width and getSecond as the height in the arithmetic
        // below.
        IntPair screenWH = ConfigParser.getScreenSize(SplashAdManager.obtain().getApplication());

        // Integer.parseInt throws NumberFormatException for a missing or non-numeric value; these
        // calls sit outside the try, so the exception reaches the caller.
        int width = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 114)));
        int height = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 241)));
        int leftMargin = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 6)));
        int topMargin = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 25)));
        // Default is full width and wrapped height; each type branch below keeps, adjusts or
        // replaces it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Logger.info(TAG, StringDecoder.decode(new byte[]{}, 115) + adParam.getAdId());
        //检查参数和广告样式，不匹配则进行错误上报。
        try {

            String adLocation = "";
            // Lowercasing makes the location comparisons case-insensitive; when no location is set
            // it stays empty and matches none of them.
            if (!TextUtils.isEmpty(adParam.getLocation())) {
                adLocation = adParam.getLocation().toLowerCase();
            }
            // Local copy, so the comparisons still use the type read by createView even after the
            // fallback branch reassigns the field.
            String msgType = this.msgType;
            // This type fills the whole view, with 10dp padding and a background colour parsed
            // from a decoded string.
            if (msgType.equals(StringDecoder.decode(new byte[]{}, 105))) {
                int padding = DimenUtil.dp2px(getContext(), 10.0F);
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 191)));
                //宽高都设为屏幕宽度
                if (TextUtils.equals(adLocation, StringDecoder.decode(new byte[]{}, 67))) {
                    ViewGroup.LayoutParams adLayoutParam = adLayout.getLayoutParams();
                    // Makes the ad layout a square whose sides equal the screen width.
                    adLayoutParam.height = adLayoutParam.width = screenWH.getFirst();
                    adLayout.setLayoutParams(adLayoutParam);
                }
                if (TextUtils.equals(adLocation, StringDecoder.decode(new byte[]{}, 30)) || TextUtils.equals(adLocation, StringDecoder2.decode(new byte[]{}, 218))) {

                    adLayout.setPadding(padding, padding, padding, padding);
                    adLayout.setBackgroundResource(Drawables.ad_border_bg);
                    // Orientation value 0 shows closeView2; any other value shows closeView1
                    // together with its frame.
                    if (AppConfig.getInstance().getScreenOrientation() == 0) {
                        closeView2.setVisibility(VISIBLE);
                    } else {
                        dialogView.findViewById(Ids.close_view1_frame).setVisibility(VISIBLE);
                        closeView1.setVisibility(VISIBLE);
                    }
                }
            } else if (msgType.equals(StringDecoder2.decode(new byte[]{}, 100))) {
                // This type is only centred at full width, with no margins.
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            } else {
                // Every other type is positioned from the parsed width and margins.
                this.msgType = StringDecoder.decode(new byte[]{}, 173);
                // On a 1080×1920 screen, topMargin 2000 is rejected; topMargin 1500 with height
                // 600 overflows (2100 > 1920), so width becomes 420 and leftMargin becomes (1080 −
                // 420) / 2 = 330.
                if (topMargin > screenWH.getSecond()) {
                    adParam.reportError(StringDecoder.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 43), "", "");
                    return false;
                } else if (topMargin + height > screenWH.getSecond()) {
                    width = screenWH.getSecond() - topMargin;
                    leftMargin = (screenWH.getFirst() - width) / 2;
                }
                //动态设置参数
                params.width = width;
                //设置距离
                params.topMargin = topMargin;
                params.leftMargin = leftMargin;
                //高度为宽度的0.9倍
                if (TextUtils.equals(adLocation, StringDecoder.decode(new byte[]{}, 192))) {
                    FrameLayout.LayoutParams adLayoutParam = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
                    adLayoutParam.height = (int) (width * 0.9);
                    params.height = adLayoutParam.height;
                    dialogView.setLayoutParams(adLayoutParam);
                }
                // Writes the possibly adjusted values back into adParam; height is written as
                // parsed, even when the height is derived from the width.
                adParam.putParam(StringDecoder2.decode(new byte[]{}, 211), width + "");
                adParam.putParam(StringDecoder2.decode(new byte[]{}, 202), height + "");
                adParam.putParam(StringDecoder2.decode(new byte[]{}, 160), leftMargin + "");
                adParam.putParam(StringDecoder2.decode(new byte[]{}, 246), topMargin + "");
                //设置边框
                if (TextUtils.equals(adLocation, StringDecoder2.decode(new byte[]{}, 80)) || TextUtils.equals(adLocation, StringDecoder2.decode(new byte[]{}, 206)) || TextUtils.equals(adLocation, StringDecoder.decode(new byte[]{}, 7))) {
                    int padding_x = DimenUtil.dp2px(getContext(), 5.0F);
                    adLayout.setPadding(padding_x, padding_x, padding_x, padding_x);
                    adLayout.setBackgroundResource(Drawables.ad_border_bg);
                    closeView2.setVisibility(VISIBLE);
                }
                //媒体容器宽度填满父容器
                ViewGroup.LayoutParams layoutParams = mediaLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaLayout.setLayoutParams(layoutParams);

            }
            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            adParam.reportError(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 200), "", "");
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 84) + adParam.getAdId() + StringDecoder2.decode(new byte[]{}, 23), e);
            return false;
        }

    }

}
