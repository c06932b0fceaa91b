/*
 * Builds a full-screen native ad template. It inflates one of two layouts chosen by the ad's
 * substyle and fills the title, description and call-to-action text from the ad data. It also
 * records the clickable views and a ViewLayout builder in fields of the parent class. createView
 * must run before the other callbacks, because addAdView, setImageViewParams and
 * setMediaViewParams all use the views it looks up. The media area is filled either from a bitmap
 * or from a media view, with an optional background loaded from a URL, and closeAd recycles the
 * bitmap kept in bgBitmap.
 */
package com.gg.nativead;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gg.ads.view.BaseNativeAd;
import com.gg.widget.RatioFrameLayout;

import ad.proxy.bridge.ViewClickCallback;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import ad.nativeview.NativeAdView;
import image.cache.BitmapCache;
import app.download.util.Logger;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import adsdk.res.generated.ids.DrawableIds;
import adsdk.res.generated.ids.LayoutIds;
import adsdk.res.generated.ids.ViewIds;

public class NativeAdTemplateView extends NativeAdView {
    private TextView callActionButton;
    private ImageView closeView;
    private View dialogView;
    private TextView descView;
    private LinearLayout logoView;
    private RatioFrameLayout mediaLayout;
    private TextView titleView;
    /**
     * Layout resource picked by initViewBySubtype; it is always native_style_16 or
     * native_style_17.
     */
    private int viewId;
    /**
     * Effective substyle after the fallback, so it is only ever 16 or 17; twoLinesText reads it to
     * decide whether to split button labels.
     */
    private int substyle;
    /**
     * Bitmap that closeAd recycles: either the RGB_565 copy made in setImageViewParams or the
     * bitmap delivered by the async load in setMediaBG.
     */
    private Bitmap bgBitmap;
    
    private static final String TAG = null;

    public NativeAdTemplateView(Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    @Override
    public boolean setShowLayoutParams() {
        // The template fills its parent in both directions; the inflated layout is centered inside
        // it by initViewBySubtype.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void addAdView(ViewClickCallback viewClickCallback, String tag) {
        super.addAdView(viewClickCallback, tag);
        // A positive delay postpones showing the close button by that many milliseconds; zero or a
        // negative value shows it at once.
        int xDelay = getXDelay(adParam);
        if (xDelay > 0) {
            // new Handler() binds to the Looper of the calling thread, so this must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, xDelay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        View actionLayout = dialogView.findViewById(ViewIds.action_anim_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator runs the action area's property from 1.0 down to 0.8 and back; both are
        // played together so the two properties pulse in step.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(actionLayout, StringDecoder.decode(new byte[]{}, 122), new float[]{1.0f, 0.8f, 1.0f});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(actionLayout, StringDecoder2.decode(new byte[]{}, 161), new float[]{1.0f, 0.8f, 1.0f});
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        // Duration set on the AnimatorSet applies to every child, so each 1.0 to 0.8 to 1.0 cycle
        // lasts 1000 ms and repeats without end.
        animatorSet.setDuration(1000);
        animatorSet.play(animator1).with(animator2);
        // Kept in the inherited animator field so code outside this method can reach the running
        // set.
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void createView() {
        // Must come first, since dialog_layout and every id below are looked up inside the layout
        // inflated here.
        initViewBySubtype();
        dialogView = findViewById(ViewIds.dialog_layout);
        ViewLayout.Builder builder = new ViewLayout.Builder(dialogView);
        int callToActionId = ViewIds.call_to_action;
        builder.setCallToActionId(callToActionId);
        int mediaId = ViewIds.media_layout;
        builder.setMediaViewId(mediaId);
        int logoId = ViewIds.logo_layout;
        builder.setLogoViewId(logoId);
        int titleId = ViewIds.title;
        builder.setTitleId(titleId);
        int descId = ViewIds.desc;
        builder.setDescId(descId);
        this.builder = builder;

        closeView = findViewById(ViewIds.close_view);
        // The logo container is created in code, not found in the layout; giving it logoId keeps
        // it matching the id handed to the builder once it is added to mediaLayout.
        logoView = new LinearLayout(getContext());
        titleView = findViewById(titleId);
        mediaLayout = findViewById(mediaId);
        descView = findViewById(descId);
        callActionButton = findViewById(callToActionId);
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        logoView.setId(logoId);
        // The dialog, media area and button always receive clicks; the title is added below only
        // when the layout contains one.
        mClickViewlist.add(dialogView);
        mClickViewlist.add(mediaLayout);
        mClickViewlist.add(callActionButton);

        String description = "";
        if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
            description = nativeAdData.getDesc();
        }
        // A null or empty description leaves the view INVISIBLE rather than GONE, so it still
        // takes its space in the layout.
        if (!TextUtils.isEmpty(description)) {
            descView.setText(description);
        } else {
            descView.setVisibility(View.INVISIBLE);
        }
        String callToAction = nativeAdData.getCallToAction();
        // When the ad gives no call-to-action, a fixed label is used instead; both paths go
        // through twoLinesText.
        String buttonText = TextUtils.isEmpty(callToAction) ? twoLinesText(StringDecoder2.decode(new byte[]{}, 33)) : twoLinesText(callToAction);
        callActionButton.setText(buttonText);
        // findViewById returns null when the inflated layout has no title view, so the title is
        // optional.
        if (titleView != null) {
            String title = TextUtils.isEmpty(nativeAdData.getTitle()) ? StringDecoder2.decode(new byte[]{}, 116) : nativeAdData.getTitle();
            titleView.setText(title);
            mClickViewlist.add(titleView);
        }
        setViewListener(callActionButton);
        // Hidden here and made visible only by addAdView, after its delay.
        closeView.setVisibility(View.INVISIBLE);
    }

    private void initViewBySubtype() {
        int subtype = adParam.getSubStyle();
        substyle = subtype;
        // Substyle 16 and 17 map to their own layouts; any other value, for example 5, sets
        // substyle to 16, records an extra on adParam and uses the style 16 layout.
        if (subtype != 16) {
            if (subtype == 17) {
                viewId = LayoutIds.native_style_17;
            } else {
                // Unsupported subtypes fall back to style 16
                substyle = 16;
                adParam.putExtra(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 2));
                viewId = LayoutIds.native_style_16;
            }
        } else {
            viewId = LayoutIds.native_style_16;
        }

        // Inflating with a null root drops the layout's own root params; they are replaced with
        // full width, wrap-content height and centered gravity.
        addView(LayoutInflater.from(getContext()).inflate(viewId, null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 161)));
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(ViewIds.image_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The bitmap is copied into a mutable RGB_565 bitmap, and only this copy is stored and
        // later recycled by closeAd, so the caller's bitmap is not recycled here.
        this.bgBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // FrameLayout draws children in the order they are added, so the background layers go in
        // first, then the ad image, then the logo on top at the bottom-right.
        setMediaBG(mediaLayout, this.bgBitmap);
        mediaLayout.addView(imageView, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoView, layoutParams2);
        setGGLogo(logoView);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        float ratio = 1.6f;

        // The media container gets a fixed ratio of 1.6 in this path, whatever the media view's
        // own size.
        mediaLayout.setRatio(ratio);
        Logger.d(StringDecoder.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{}, 230) + ratio);
        // A null image from the ad data makes setMediaBG fall back to loading the background from
        // the ad's image URL.
        setMediaBG(mediaLayout, nativeAdData.getImage());
        // A ConstraintLayout is added without new params, so it keeps any params it already
        // carries; every other view is stretched to fill and centered.
        if (mediaView instanceof ConstraintLayout) {
            mediaLayout.addView(mediaView);
        } else {
            mediaLayout.addView(mediaView, layoutParams);
        }

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoView, layoutParams1);
        setGGLogo(logoView);
    }

    // Splits a four-character label into two halves for style 16
    private String twoLinesText(String str) {
        // For example, under substyle 16 a label "ABCD" becomes "AB", the decoded separator, then
        // "CD"; any other length, a null or empty string, or substyle 17 returns the input
        // unchanged.
        if (!TextUtils.isEmpty(str) && str.length() == 4) {
            if (this.substyle == 16) {
                StringBuilder sb = new StringBuilder();
                sb.append(str.substring(0, 2));
                sb.append(StringDecoder.decode(new byte[]{}, 149));
                sb.append(str.substring(2));
                return sb.toString();
            }
        }
        return str;
    }

    private void setViewListener(TextView textView) {
        // Sets an empty click listener on the whole template view, an empty AdTag on the ad data,
        // the layout listener and the close handler; the close button is the only one of these
        // that acts.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        nativeAdData.setAdTag(new BaseNativeAd.AdTag() {
        });

        // Resize the inner content to the dialog's size until it covers it
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast needs dialogView's parent to be a FrameLayout. For example, with a
                // 1080x1920 dialog and 1080x1500 content, the content is given 1080x1920; on the
                // next pass both sizes are at least the dialog's, and the listener removes itself.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
                int width = dialogView.getWidth();
                int height = dialogView.getHeight();
                View contentView = dialogView.findViewById(ViewIds.dialog_content);
                int contentWidth = contentView.getWidth();
                int contentHeight = contentView.getHeight();
                if (contentWidth >= width && contentHeight >= height) {
                    dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                layoutParams.width = width;
                layoutParams.height = height;
                contentView.setLayoutParams(layoutParams);
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through this class's closeAd, so the background bitmap is recycled
                // as well.
                closeAd();
            }
        });
    }

    private void setMediaBG(RatioFrameLayout containerView, Bitmap bitmap) {
        String imageUrl;
        // With a bitmap, its background view and the creative overlay drawable are added at once.
        // Without one, the ad's image URL is used, and an empty URL leaves only a solid color.
        if (bitmap != null) {
            final ImageView imageView = createBGImageView(getContext(), bitmap);
            containerView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView backgroundImage = new ImageView(getContext());
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImage.setImageResource(DrawableIds.background_of_creative);
            containerView.addView(backgroundImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            imageUrl = getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                containerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 94)));
            } else {
                // The placeholder and the overlay are added before loading starts, so the layering
                // is already in place and only the bitmap arrives later.
                final ImageView bgImageView = createBGImageView(getContext(), null);
                containerView.addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView backgroundImage = new ImageView(getContext());
                backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundImage.setImageResource(DrawableIds.background_of_creative);
                containerView.addView(backgroundImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new BitmapCache.ImageCallback() {
                    @Override
                    public void onError(String url, String error) {
                        // Both callbacks only log when adParam has become null and leave the
                        // container untouched.
                        if ((adParam == null)) {
                            Logger.e(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 96));
                            return;
                        }
                        Logger.d(StringDecoder.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 88) + error);
                        // A failed load falls back to a solid background color on the container.
                        containerView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 79)));
                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            Logger.e(StringDecoder.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 83));
                        } else if (bitmap == null) {
                            Logger.d(StringDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 66));
                            containerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 91)));
                        } else {
                            Logger.d(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 14));
                            // The loaded bitmap replaces bgBitmap, so closeAd recycles it instead
                            // of any earlier value.
                            bgBitmap = bitmap;
                            bgImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
        // Runs on every path, and on the URL path it runs before the async load has finished.
        Logger.d(StringDecoder2.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 60));
    }

    @Override
    public String adType() {
        return StringDecoder.decode(new byte[]{}, 84);
    }

    @Override
    public void closeAd() {
        // The parent's close runs first. The null and isRecycled checks, plus clearing the field,
        // make a second call skip the recycle.
        super.closeAd();
        if (this.bgBitmap != null && !this.bgBitmap.isRecycled()) {
            this.bgBitmap.recycle();
            this.bgBitmap = null;
        }
    }
}
