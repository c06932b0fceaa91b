/*
 * Builds a native ad view in steps. createView makes a frame, a media container and a logo row,
 * and registers their ids with a ViewLayout builder. The image and video setters fill the media
 * container, and setShowLayoutParams sizes and places everything from values read from adParam.
 * createView must run before the other methods because they use the fields it sets.
 * setShowLayoutParams attaches the container and logo row, so a second call would add views that
 * already have a parent, which Android rejects.
 */
package com.gg.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gg.widget.MediaViewContainer;

import core.res.ad.values.AdDrawables;
import core.res.ad.values.AdIds;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import app.util.toast.DimenUtil;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import pl.droidsonroids.gif.GifImageView;

public class NativeAdView extends ad.nativeview.NativeAdView {

    private FrameLayout layout;
    private LinearLayout logoView;
    private MediaViewContainer mMediaViewContainer;
    private static final String TAG = null;
    public NativeAdView(Context context, NativeAdData nativeAd) {
        super(context, nativeAd);
    }
    @Override
    public String adType() {
        return StringDecoder2.decode(new byte[]{}, 248);
    }
    @Override
    public void createView() {
        layout = new FrameLayout(getContext());
        mMediaViewContainer =new MediaViewContainer(getContext());
        logoView = new LinearLayout(getContext());
        logoView.setOrientation(LinearLayout.HORIZONTAL);

        layout.setId(AdIds.nativeAdLayout);
        mMediaViewContainer.setId(AdIds.mediaViewContainer);
        logoView.setId(AdIds.logoView);

        addView(layout);
        // Adds the frame to the inherited click-view list.
        mClickViewlist.add(layout);

        // The media container id is given as the advertiser id and the logo row id as the
        // call-to-action id. The builder is kept in the inherited field.
        ViewLayout.Builder builder = new ViewLayout.Builder(layout);
        builder.setAdvertiserId(AdIds.mediaViewContainer);
        builder.setCallToActionId(AdIds.logoView);
        this.builder = builder;

    }
    @Override
    public void setImageViewParams(Bitmap mBitmap) {
        // Each call adds a new ImageView, so repeated calls stack images inside the container.
        ImageView mMediaImageView = new ImageView(getContext());
        mMediaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mMediaImageView.setImageBitmap(mBitmap);
        mMediaViewContainer.addView(mMediaImageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT));
    }
    @Override
    public void setMediaViewParams(View mVideoView) {
        mMediaViewContainer.addView(mVideoView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT));

    }
    @Override
    public boolean setShowLayoutParams() {
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric value, which
        // stops the whole layout.
        int left=Integer.parseInt(adParam.getValue(StringDecoder2.decode(new byte[]{}, 72)));
        int top=Integer.parseInt(adParam.getValue(StringDecoder.decode(new byte[]{}, 157)));
        int width=Integer.parseInt(adParam.getValue(StringDecoder2.decode(new byte[]{}, 99)));
        int height=Integer.parseInt(adParam.getValue(StringDecoder.decode(new byte[]{}, 166)));
        // Two dp of margin and a 15 dp icon size are converted to pixels for the screen density.
        int margin= DimenUtil.dip2px(getContext(),2);
        int logoSize= DimenUtil.dip2px(getContext(),15);

        // The media height is width*6/5 in integer math. A width of 300 gives 360, and 301 gives
        // 1806/5, truncated to 361.
        FrameLayout.LayoutParams   mediaViewParams = new FrameLayout.LayoutParams(width,width*6/5);
        mediaViewParams.gravity= Gravity.CENTER;
        mediaViewParams.setMargins(margin, margin, margin, margin);

        layout.addView(mMediaViewContainer, mediaViewParams);
        FrameLayout.LayoutParams   mLogoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mLogoParams.gravity= Gravity.BOTTOM | Gravity.RIGHT;

        layout.addView(logoView,mLogoParams);
        // The logo row is filled only after it is attached at the bottom-right corner.
        setGGLogo(logoView);

        // A FrameLayout draws children in the order they are added, so this background frame is
        // drawn above the media and the logo.
        GifImageView mBgImageView=new GifImageView(getContext());
        mBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBgImageView.setBackgroundResource(AdDrawables.nativeAdFrame);
        layout.addView(mBgImageView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView mCloseView = new ImageView(getContext());
        mCloseView.setImageResource(AdDrawables.closeIcon);
        FrameLayout.LayoutParams mCloseParams = new FrameLayout.LayoutParams(logoSize,logoSize);
        mCloseParams.gravity= Gravity.RIGHT|Gravity.TOP;
        mCloseParams.setMargins(margin,margin,margin,margin);
        // The close button is added last, so it stays on top at the top-right corner.
        layout.addView(mCloseView,mCloseParams);

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });
        // The view takes its width and height from adParam, and left and top become margins that
        // offset it from the parent's top-left.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width,height);
        params.topMargin=top;
        params.leftMargin=left;

        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);


        // Always returns true. Bad input surfaces as an exception instead.
        return true;
    }

}
