/*
 * Inflates a banner-style GIF ad layout, wires its media container, close button and logo area,
 * and sizes the whole ad from the ad's sub-style. The other overrides dereference fields that
 * createView assigns, so createView has to run first. setShowLayoutParams may widen a container it
 * gets from SplashAdManager to fit the ad, saving the old width in parentWidth. closeAd puts that
 * width back before handing over to the superclass. Ad content goes into the media container
 * through setImageViewParams for a bitmap or setMediaViewParams for a view.
 */
package com.gg.ad.nativegif;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.gg.widget.MediaContainerView;

import sdk.res.generated.values.Drawables;
import sdk.res.generated.values.Ids;
import sdk.res.generated.values.Layouts;
import ad.proxy.bridge.SplashAdManager;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import ad.nativeview.NativeAdView;
import app.util.toast.DimenUtil;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class NativeGifAdView extends NativeAdView {

    private static final String TAG = null;
    private ImageView closeView;
    private MediaContainerView mMediaViewContainer;
    private View layout;
    private ImageView gifBorderView;
    /**
     * Width the looked-up container had before setShowLayoutParams widened it. It stays 0 when no
     * widening happened, and closeAd then skips restoring.
     */
    private int parentWidth;

    public NativeGifAdView(Context context, NativeAdData nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void createView() {
        // With a null root, the layout params declared on the XML root are not applied, so addView
        // gives the inflated tree default params.
        layout = LayoutInflater.from(getContext()).inflate(Layouts.native_gif_ad, null);
        addView(layout);
        mMediaViewContainer = (MediaContainerView) layout.findViewById(Ids.media_view_container);
        closeView = (ImageView) layout.findViewById(Ids.close_view);
        LinearLayout btn = (LinearLayout) layout.findViewById(Ids.logo_container);
        gifBorderView = (ImageView) layout.findViewById(Ids.gif_border_view);
        // Maps the media container as the advertiser view and the logo area as the call-to-action
        // view, then stores the builder in the inherited builder field.
        ViewLayout.Builder viewBuilder = new ViewLayout.Builder(layout);
        viewBuilder.setAdvertiserId(Ids.media_view_container);
        viewBuilder.setCallToActionId(Ids.logo_container);
        builder = viewBuilder;
        //以下为广告图片，文字等高宽比，
        mMediaViewContainer.setRatio(1.6f);
        mMediaViewContainer.setScreenOrientation(0);
        //加载GIF框图片
        Glide.with(getContext()).load(Integer.valueOf(Drawables.gif_border)).into(gifBorderView);
       //底部标识绑定
        setGGLogo(btn);
        // Both the whole layout and the media container are added to the inherited click-target
        // list.
        mClickViewlist.add(layout);
        mClickViewlist.add(mMediaViewContainer);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call appends another ImageView to the container. FIT_CENTER keeps the bitmap's
        // aspect ratio inside the full container height.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mMediaViewContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mainVideo) {
        // The supplied media view fills the container in both directions.
        mMediaViewContainer.addView(mainVideo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean setShowLayoutParams() {
        int type = adParam.getSubStyle();
        //设置广告页面的整体高度
        int height = DimenUtil.dpToPx(getContext(), 50.0F);
        ViewGroup.LayoutParams closeParam = closeView.getLayoutParams();
        switch (type) {
            case 7:
                height = DimenUtil.dpToPx(getContext(), 80.0F);
                // At 80dp a quarter is 20dp, the same close-button size that case 8 reaches with
                // 100dp / 5. Integer division rounds the pixel value down.
                closeParam.height = height / 4;
                closeView.setLayoutParams(closeParam);
                break;
            case 8:
                height = DimenUtil.dpToPx(getContext(), 100.0F);
                closeParam.height = height / 5;
                closeView.setLayoutParams(closeParam);
                break;
        }
        //gif广告页面的高宽比
        int width = height * 6;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        // The border image is resized to exactly the ad's width and height so that it frames the
        // whole ad.
        android.view.ViewGroup.LayoutParams gifParam = gifBorderView.getLayoutParams();
        gifParam.width = width;
        gifParam.height = height;
        gifBorderView.setLayoutParams(gifParam);
        // The container is only ever widened, never narrowed. For example, a 600px container and a
        // 900px ad save 600 and set the container to 900. MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // compares as smaller than any positive width, so such a container switches to the fixed
        // pixel width and the constant is saved.
        ViewGroup viewGroup = SplashAdManager.obtain().getContainer(StringDecoder2.decode(new byte[]{}, 0xB1));
        if (viewGroup != null) {
            android.view.ViewGroup.LayoutParams layoutParams2 = viewGroup.getLayoutParams();
            int width1 = layoutParams2.width;
            if (width > width1) {
                parentWidth = width1;
                layoutParams2.width = width;
                viewGroup.setLayoutParams(layoutParams2);
            }
        }
        return true;
    }

    @Override
    public void closeAd() {
        ViewGroup viewGroup = SplashAdManager.obtain().getContainer(StringDecoder2.decode(new byte[]{}, 0x34));
        // parentWidth is not cleared here, so a second call writes the same saved width again.
        if (viewGroup != null && parentWidth != 0) {
            android.view.ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            layoutParams.width = parentWidth;
            viewGroup.setLayoutParams(layoutParams);
        }
        // Runs the superclass close only after the container width has been restored.
        super.closeAd();
    }

    @Override
    public String adType() {
        return StringDecoder.decode(new byte[]{}, 0x25);
    }
}
