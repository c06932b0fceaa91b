/*
 * Builds a banner ad pinned to the bottom of its parent. createView inflates the layout, finds the
 * action button, title, url and media views, adds a logo container, fills the texts from the
 * NativeAdData and records the view ids in a ViewLayout.Builder. Later, setImageViewParams or
 * setMediaViewParams fills the media area in three layers: a background image, a lucency overlay,
 * then the content. Both methods, and the button animation in addAdView, use fields that only
 * createView sets, so createView has to run first. The background bitmap is kept in bgBitmap and
 * released by closeAd.
 */
package com.gg.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gg.ads.view.BaseNativeAd;
import com.gg.widget.MediaFrameLayout;

import app.util.toast.DimenUtil;
import image.cache.BitmapCache;
import app.download.util.Logger;
import ad.proxy.bridge.ViewClickCallback;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import ad.nativeview.NativeAdView;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import sdk.resources.generated.ids.RDrawable;
import sdk.resources.generated.ids.RId;
import sdk.resources.generated.ids.RLayout;

/**
 * Banner Advertisement
 */
public class BannerAdView extends NativeAdView {
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 146);
    private RelativeLayout bannerView;
    private LinearLayout logoView;
    private ViewGroup layout;
    /**
     * Background behind the media. It is either the RGB_565 copy made in setImageViewParams or the
     * bitmap loaded asynchronously in setMediaBG; closeAd recycles it and clears the field.
     */
    private Bitmap bgBitmap;

    /**
     * Media container found in createView. setMediaBG and the two media setters add their child
     * views to it.
     */
    private MediaFrameLayout mediaLayout;
    private TextView button;
    /**
     * Banner height in dp. It is converted to px for the view height in setShowLayoutParams and,
     * scaled by 16/9, for the media width in createView.
     */
    private static int BANNER_HEIGHT = 100;

    public BannerAdView(Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    @Override
    public String adType() {
        return StringDecoder2.decode(new byte[]{}, 164);
    }

    @Override
    public void addAdView(ViewClickCallback callback, String idStr) {
        super.addAdView(callback, idStr);
        AnimatorSet animatorSet = new AnimatorSet();

        // Swing the action button back and forth
        final ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(button,
                StringDecoder.decode(new byte[]{}, 10),
                0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        // The keyframes run 0, 15, 0, -15 three times and end at 0, so each repeat starts where
        // the last one ended, with no jump. With the set's 1000 ms duration, each of the 12 steps
        // takes about 83 ms, repeating without end.
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(1000);
        animatorSet.play(rotateAnim);
        // Stored in the inherited animator field so the endless animation can still be reached
        // after this method returns.
        animator = animatorSet;
        animatorSet.start();

    }


    @Override
    public void closeAd() {
        super.closeAd();
        // The isRecycled check avoids recycling twice, and nulling the field turns a second
        // closeAd into a no-op.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
    }

    @Override
    public void createView() {
        // Inflated with no parent, so no parent LayoutParams are generated from the XML root. The
        // explicit params below give it full width, content height and bottom gravity.
        layout = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(RLayout.banner_ad_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(layout, layoutParams);

        bannerView = (RelativeLayout) findViewById(RId.banner_view);
        int actionButtonId = RId.action_button;
        button = (TextView) findViewById(actionButtonId);
        int title_id = RId.title;
        final TextView title = (TextView) findViewById(title_id);
        int url_id = RId.url;
        TextView url = (TextView) findViewById(url_id);
        int mediaLayout_id = RId.media_layout;
        mediaLayout = (MediaFrameLayout) findViewById(mediaLayout_id);
        ImageView close = (ImageView) findViewById(RId.close);
        // Created in code and given a fixed id so the builder can refer to it through
        // setLogoLayoutId. The rules below pin it to the bottom-right corner of bannerView.
        logoView = new LinearLayout(getContext());
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        int logoId = RId.logo_layout;
        logoView.setId(logoId);
        RelativeLayout.LayoutParams logoLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        logoLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerView.addView(logoView, logoLayout);

        // Records the ids of the views inside layout that show the action, media, logo, title and
        // url. The builder is kept in the inherited builder field.
        ViewLayout.Builder viewBuilder = new ViewLayout.Builder(layout);
        viewBuilder.setActionId(actionButtonId);
        viewBuilder.setMediaLayoutId(mediaLayout_id);
        viewBuilder.setLogoLayoutId(logoId);
        viewBuilder.setTitleId(title_id);
        viewBuilder.setUrlId(url_id);
        this.builder = viewBuilder;

        //图片播放尺寸调正
        ViewGroup.LayoutParams mediaLayoutParams = mediaLayout.getLayoutParams();
        // Gives the media area a 16:9 box for the banner height. For example, at density 2,
        // dp2px(100) is 200 px, and 200 * 16 / 9 = 355 px after integer division.
        mediaLayoutParams.width = DimenUtil.dp2px(getContext(), BANNER_HEIGHT) * 16 / 9;
        mediaLayout.setLayoutParams(mediaLayoutParams);
        //注册点击事件的控件
        mClickViewlist.add(bannerView);
        mClickViewlist.add(mediaLayout);
        mClickViewlist.add(button);
        mClickViewlist.add(title);

        // A null action url is turned into an empty one, and either case hides the url view.
        String actionUrl = nativeAdData.getActionUrl();
        actionUrl = actionUrl == null ? "" : actionUrl;
        if (!TextUtils.isEmpty(actionUrl)) {
            url.setText(actionUrl);
        } else {
            // INVISIBLE rather than GONE keeps the url's space in the layout, so the neighbouring
            // views do not shift.
            url.setVisibility(INVISIBLE);
        }
        String body = nativeAdData.getBody();
        if (!TextUtils.isEmpty(body)) {
            button.setText(body);
        } else {
            // When the ad has no body text, the button shows a fixed fallback label instead.
            button.setText(StringDecoder2.decode(new byte[]{}, 73));
        }
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            title.setText(nativeAdData.getTitle());
        } else {
            title.setText(StringDecoder2.decode(new byte[]{}, 112));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //关闭广告
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through closeAd, so the background bitmap is recycled along with
                // the view.
                closeAd();
            }
        });
        setDownloadListener(button);
    }

    @Override
    public void setDownloadListener(TextView button) {
        nativeAdData.setAdTag(new BaseNativeAd.AdTag() {
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(RId.image_view);

        int w = bitmap.getWidth(), h = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Only a square bitmap under 150 px is shown at its own pixel size, centred. Any other
        // bitmap fills the media area, scaled with FIT_CENTER.
        if (w == h && (w < 150f || h < 150)) {
            layoutParams.width = w;
            layoutParams.height = h;
        }
        // A mutable RGB_565 copy uses 2 bytes per pixel and drops alpha. This copy belongs to the
        // view and is recycled in closeAd, while the passed bitmap is left as it is.
        bgBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background and overlay are added before imageView, so the ad image is drawn on top
        // of them.
        setMediaBG(mediaLayout, bgBitmap);
        mediaLayout.addView(imageView, layoutParams);

        setGGLogo(logoView);
    }

    @Override
    public void setMediaViewParams(View nativeMediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // The cover bitmap may be null. In that case setMediaBG falls back to loading the ad's
        // image url.
        setMediaBG(mediaLayout, nativeAdData.getCoverBitmap());

        mediaLayout.addView(nativeMediaView, layoutParams);
        setGGLogo(logoView);
    }

    @Override
    public boolean setShowLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DimenUtil.dp2px(getContext(), BANNER_HEIGHT));
        setLayoutParams(params);
        return true;
    }


    /**
     * Adds a full-size background image and a lucency overlay to root. With no bitmap, it loads
     * one from the image url; with neither, it sets a solid colour. Callers add their content
     * afterwards so it stays above both layers.
     */
    private void setMediaBG(FrameLayout root, Bitmap tag) {
        if (tag != null) {
            ImageView mediaBgView = createBGImageView(getContext(), tag);
            root.addView(mediaBgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView lucencyView = new ImageView(getContext());
            lucencyView.setScaleType(ImageView.ScaleType.FIT_XY);
            lucencyView.setImageResource(RDrawable.lucency);
            root.addView(lucencyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String image = getImageUrl();
            if (!TextUtils.isEmpty(image)) {
                // An empty placeholder is added now so the layer order is fixed. The loaded bitmap
                // is set into it later from the callback.
                ImageView bgImageView = createBGImageView(getContext(), null);
                root.addView(bgImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView lucencyView = new ImageView(getContext());
                lucencyView.setScaleType(ImageView.ScaleType.FIT_XY);
                lucencyView.setImageResource(RDrawable.lucency);
                root.addView(lucencyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(image, new BitmapCache.ImageCallback() {
                    @Override
                    public void onError(String url, String msg) {
                        if (adParam == null) {
                            //广告已关闭
                            Logger.warn(StringDecoder.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 222));
                            return;
                        }
                        Logger.debug(StringDecoder.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 172) + msg);
                        // When loading fails, root gets a solid colour in place of an image.
                        root.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 156)));
                    }

                    @Override
                    public void onLoaded(String url, Bitmap result) {
                        if (adParam == null) {
                            //广告已关闭
                            Logger.warn(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 57));
                            return;
                        }
                        if (result == null) {
                            Logger.debug(StringDecoder2.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 99));
                            root.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 96)));
                            return;
                        }
                        Logger.debug(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 168));
                        // Kept in bgBitmap so closeAd also recycles the loaded bitmap.
                        bgBitmap = result;
                        bgImageView.setImageBitmap(bgBitmap);
                    }
                });
            } else {
                // With neither a bitmap nor an image url, only a flat colour is set, and no
                // overlay is added.
                root.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 75)));
            }
        }
        // Logged once either branch has run. In the url branch the image may still be loading at
        // this point.
        Logger.debug(StringDecoder.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 236));
    }

}
