/*
 * Shows a native ad as a dialog-style overlay, with a layout picked by a sub-style number from 0
 * to 6. createView must run before the other methods, because it sets the screen size, the
 * sub-style and the bound child views they use. It also hides the close button and wires the
 * listeners. setImageViewParams or setMediaViewParams then fill the media area on top of a
 * background built by setMediaBG. setShowLayoutParams sizes and places the view from the ad
 * parameters and writes the final geometry back into them. addAdView reveals the close button, and
 * closeAd recycles the background bitmap.
 */
package com.gg.nativead2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gg.widget.MediaLayout;

import ad.proxy.bridge.ViewClickCallback;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import app.util.toast.DimenUtil;
import image.cache.BitmapCache;
import app.download.util.Logger;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import sdk.res.values.ids.DrawableIds;
import sdk.res.values.ids.LayoutIds;
import sdk.res.values.ids.ViewIds;

/**
 * Builds on the base native ad view. It uses adParam, nativeAdData, builder, mClickViewlist,
 * iconBitmap and adResourcesReady, which are not declared here and come from the superclass.
 */
public class NativeAdView extends ad.nativeview.NativeAdView {
    
    private static final String TAG = null;
    /**
     * Display size in pixels, captured in createView. setShowLayoutParams uses it to clamp and
     * center the view, and as the full-screen size for sub-style 1.
     */
    private int screenW;
    private int screenH;
    /**
     * Final width, height and top-left offset of this view in pixels. setShowLayoutParams computes
     * them and writes them back into adParam.
     */
    private int showW;
    private int showH;
    private int showX;
    private int showY;

    private int screenOrientation;

    /**
     * Child views bound in createView from the inflated layout. titleView, textView, buttonView
     * and iconView may be missing from a layout and are null-checked in most uses.
     */
    private MediaLayout mediaLayout;
    private LinearLayout logoView;
    private TextView titleView;
    private TextView textView;
    private TextView buttonView;
    private ImageView iconView;
    private ImageView closeView;
    /**
     * Background bitmap held by this view: either a copy of the ad image or an image loaded
     * asynchronously in setMediaBG. closeAd recycles it.
     */
    private Bitmap bgBitmap;

    private ViewGroup dialogView;
    private ViewClickCallback adContainer;
    /**
     * Sub-style in the range 0 to 6 after initViewBySubstyle, and the layout resource chosen for
     * it.
     */
    private int substyle;
    private int viewId;
    private int globalLinstenerTimes;
    private boolean doShowed;
    private boolean canShow;

    public NativeAdView(Context context, NativeAdData nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public String adType() {
        return StringDecoder.decode(new byte[]{}, 159);
    }

    @Override
    public void addAdView(ViewClickCallback adContainer, String tag) {
        super.addAdView(adContainer, tag);
        // The close button stays hidden (see createView) until this delay in milliseconds has
        // passed. It is shown at once when the delay is zero or negative.
        int delay = getXDelay(adParam);
        if (delay > 0) {
            // A Handler made with no arguments posts to the looper of the thread that calls
            // addAdView.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(VISIBLE);
        }
    }


    /**
     * Maps adParam's sub-style to one of seven layouts. Any value outside 0 to 6 becomes 0, for
     * example 9 becomes 0 with the first layout, so later switches on substyle see only known
     * values.
     */
    private void initViewBySubstyle() {
        substyle = adParam.getSubStyle();
        switch (substyle) {
            case 0:
                viewId = LayoutIds.cta_one;
                break;
            case 1:
                viewId = LayoutIds.cta_two;
                break;
            case 2:
                viewId = LayoutIds.cta_three;
                break;
            case 3:
                viewId = LayoutIds.cta_four;
                break;
            case 4:
                viewId = LayoutIds.cta_five;
                break;
            case 5:
                viewId = LayoutIds.cta_six;
                break;
            case 6:
                viewId = LayoutIds.cta_seven;
                break;
            default:
                substyle = 0;
                viewId = LayoutIds.cta_one;

                break;
        }
    }


    /**
     * Needs closeView to be bound already, which is why createView calls it after the findViewById
     * lookups.
     */
    private void setListener() {
        // The empty listener makes this view clickable, so taps on its own area are consumed here
        // and do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });
        // The button gets the download listener only when the chosen layout contains one.
        if (buttonView != null) {
            setDownloadListener(buttonView);
        }
    }


    /**
     * Builds the media background in one of three ways. With a bitmap, it draws it at once. With
     * no bitmap but an image URL, it loads the URL asynchronously. With neither, it sets a solid
     * color. In the first two cases a mask image is layered above the background.
     */
    private void setMediaBG(final MediaLayout mlayout, Bitmap srcBitmap) {
        if (srcBitmap != null) {
            int srcWidth = srcBitmap.getWidth();
            int srcHeight = srcBitmap.getHeight();

            ImageView bgImageView = createBGImageView(this.getContext(), srcBitmap);
            // CENTER_CROP fills the whole media area and crops any part of the bitmap that
            // overflows.
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mlayout.addView(bgImageView, bgParams);

            // Added after the background, so in the FrameLayout the mask draws on top of it.
            ImageView overImageView = new ImageView(getContext());
            overImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            overImageView.setImageResource(DrawableIds.ad_mask_mv_bg);
            FrameLayout.LayoutParams overLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mlayout.addView(overImageView, overLayoutParams);
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The empty background and the mask are added before the load starts, so the
                // layering is already in place when the bitmap arrives.
                final ImageView bgImageView = createBGImageView(this.getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                bgParams.gravity = Gravity.CENTER;
                mlayout.addView(bgImageView, bgParams);

                ImageView overImageView = new ImageView(getContext());
                overImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                overImageView.setImageResource(DrawableIds.ad_mask_mv_bg);
                FrameLayout.LayoutParams overLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mlayout.addView(overImageView, overLayoutParams);

                loadImage(imgUrl, new BitmapCache.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // A null adParam means the ad has been released in the meantime, so the
                        // callback leaves the views untouched.
                        if (adParam == null) {
                            Logger.d(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 137));
                            return;
                        }
                        if (bitmap != null) {
                            Logger.i(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 96));
                            bgBitmap = bitmap;
                            bgImageView.setImageBitmap(bgBitmap);
                        } else {
                            Logger.i(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 179));
                            // A load that returns no bitmap is treated like an error and falls
                            // back to a solid background color.
                            mlayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 125)));
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adParam == null) {
                            Logger.d(StringDecoder2.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 16));
                            return;
                        }
                        Logger.i(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 100) + error);
                        mlayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 50)));
                    }
                });
            } else {
                mlayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 115)));
            }
        }
        Logger.i(StringDecoder2.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 42));

    }

    @Override
    public void createView() {
        initViewBySubstyle();
        // The decoded service name must resolve to a WindowManager, since the result is cast to
        // one.
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder2.decode(new byte[]{}, 86));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent. Its layout params come from rootLayoutParams when it is added
        // at the end of this method.
        dialogView = (ViewGroup) inflater.inflate(viewId, null);
        closeView = dialogView.findViewById(ViewIds.ad_dialog_close);
        mediaLayout = dialogView.findViewById(ViewIds.ad_dialog_content);
        textView = dialogView.findViewById(ViewIds.ad_dialog_text);
        buttonView = dialogView.findViewById(ViewIds.ad_dialog_button);
        iconView = dialogView.findViewById(ViewIds.ad_icon);

        titleView = dialogView.findViewById(ViewIds.ad_dialog_title);
        logoView = dialogView.findViewById(ViewIds.mopub_native_ad_sponsored_text_view);
        View root = dialogView.findViewById(ViewIds.dialog_root);
        // The builder records child view ids of the inflated layout. It is stored in the inherited
        // builder so the code below can add more ids.
        ViewLayout.Builder viewBuilder = new ViewLayout.Builder(dialogView);
        viewBuilder.setAdvertiserId(ViewIds.ad_dialog_content);
        viewBuilder.setCallToActionId(ViewIds.mopub_native_ad_sponsored_text_view);
        builder = viewBuilder;

        if (iconView != null) {
            viewBuilder.setTitleId(iconView.getId());
        }
        // The media layout is fixed to portrait orientation whatever the device's current
        // orientation.
        mediaLayout.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // The root, the media layout and, when present, the button are collected in
        // mClickViewlist, which the superclass consumes.
        mClickViewlist.add(root);
        mClickViewlist.add(mediaLayout);

        // The icon image is fetched from the URL returned by getFooter, and only when the layout
        // has an icon view.
        if (iconView != null && !TextUtils.isEmpty(nativeAdData.getFooter())) {
            loadImage(nativeAdData.getFooter(), new BitmapCache.ImageCallback() {
                @Override
                public void onError(String url, String error) {

                }

                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // Skips the update if the ad was released before the image arrived.
                    if (adParam == null) {
                        Logger.d(StringDecoder2.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 132));
                        return;
                    }
                    iconBitmap = bitmap;
                    iconView.setImageBitmap(iconBitmap);
                }
            });
        }
        // An empty title or body is replaced by a decoded default. An empty getActionUrl value
        // becomes an empty string.
        String title = TextUtils.isEmpty(nativeAdData.getTitle()) ? StringDecoder.decode(new byte[]{}, 245) : nativeAdData.getTitle();
        String content = TextUtils.isEmpty(nativeAdData.getActionUrl()) ? "" : nativeAdData.getActionUrl();
        String action = TextUtils.isEmpty(nativeAdData.getBody()) ? StringDecoder.decode(new byte[]{}, 170) : nativeAdData.getBody();

        if (titleView != null) {
            titleView.setText(title);
            builder.setMediaId(titleView.getId());
        }
        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(title)) {
            // The text view shows the getActionUrl value when it is non-empty, and otherwise the
            // title.
            String viewContet = TextUtils.isEmpty(content) ? title : content;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(viewContet);
                builder.setIconId(textView.getId());
            }
        }
        if (buttonView != null) {
            mClickViewlist.add(buttonView);
            buttonView.setText(action);
            builder.setBodyId(ViewIds.ad_dialog_button);
        }

        // INVISIBLE rather than GONE, so the close button keeps its space in the layout until
        // addAdView reveals it.
        closeView.setVisibility(View.INVISIBLE);

        setListener();

        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayoutParams.gravity = Gravity.CENTER;
        this.addView(dialogView, rootLayoutParams);
    }

    @Override
    public void setImageViewParams(Bitmap adImgBitmap) {

        // The ad image is drawn FIT_CENTER inside the media area, so its whole bitmap stays
        // visible above the cropped background.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(adImgBitmap);
        imageView.setId(ViewIds.mopub_nativeview_id);

        int bm_w = adImgBitmap.getWidth();
        int bm_h = adImgBitmap.getHeight();
        FrameLayout.LayoutParams imgparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgparams.gravity = Gravity.CENTER;

        // Images under 150 px in either dimension are shown at their own pixel size instead of
        // filling the area. For example, a 100x400 bitmap gets 100x400 params.
        if (bm_w < 150 || bm_h < 150) {
            imgparams.width = bm_w;
            imgparams.height = bm_h;
        }
        Logger.i(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 27) + substyle + StringDecoder.decode(new byte[]{}, 53) + mediaLayout.getRatio());
        // bgBitmap becomes a mutable RGB_565 copy, so setMediaBG takes its bitmap branch. closeAd
        // recycles only this copy, not adImgBitmap.
        bgBitmap = adImgBitmap.copy(Bitmap.Config.RGB_565, true);
        // The background is added before the image view, so the image draws above the background
        // and mask.
        setMediaBG(mediaLayout, bgBitmap);
        mediaLayout.addView(imageView, imgparams);
        setGGLogo(logoView);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view fills the width, wraps its content height and is centered over a
        // background taken from the cover bitmap, or from the image URL when there is no cover
        // bitmap.
        FrameLayout.LayoutParams imgparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imgparams.gravity = Gravity.CENTER;
        setMediaBG(mediaLayout, nativeAdData.getCoverBitmap());
        mediaLayout.addView(mediaView, imgparams);
        setGGLogo(logoView);
    }

    @Override
    public boolean setShowLayoutParams() {
        try {
            Logger.i(StringDecoder2.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 86) + adParam.getName());
            // Integer.parseInt throws NumberFormatException on a null or non-numeric parameter,
            // and the outer catch handles it.
            showW = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 221)));
            showX = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 9)));
            showY = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 161)));

            // Shrink the dialog so that it fits below its top offset and center it horizontally
            if (showY > screenH) {
                // A top offset below the screen's bottom edge can never fit, so the ad is marked
                // as not ready.
                adParam.reportFailure(StringDecoder2.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 67), "", "");
                adResourcesReady = false;
                return false;
            } else if (showW + showY > screenH) {
                // For example, with a 1080x1920 screen, showW 1000 and showY 1200, the sum 2200
                // exceeds 1920. That gives showW = 720 and showX = (1080 - 720) / 2 = 180.
                showW = screenH - showY;
                showX = (screenW - showW) / 2;
            }
            // The view starts square. Only sub-styles 1 and 3 change the height below.
            showH = showW;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(showW, showH);
            params.topMargin = showY;
            params.leftMargin = showX;

            // Sub-styles 4 to 6 size the button from showW or showH, then derive all text sizes
            // from the button height.
            if (substyle > 3 && substyle < 7) {
                ViewGroup.LayoutParams buttonparams = buttonView.getLayoutParams();
                int buttonW = buttonparams.width;
                int buttonH = buttonparams.height;

                switch (substyle) {
                    case 4:
                        // With showW 720: buttonW = 2160 / 7 = 308 and buttonH = 1232 / 9 = 136,
                        // using integer division.
                        buttonW = showW * 3 / 7;
                        buttonH = buttonW * 4 / 9;
                        break;
                    case 5:
                        buttonH = showH / 6;
                        break;
                    case 6:
                        try {
                            // The cast fails if mediaLayout's parent is not a RelativeLayout. The
                            // inner catch lets the button sizing still go ahead.
                            RelativeLayout.LayoutParams mediaLayoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                            mediaLayoutParams.topMargin = showH / 20;
                            mediaLayout.setLayoutParams(mediaLayoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        buttonW = showW * 3 / 7;
                        buttonH = buttonW * 4 / 9;
                        break;
                    default:
                        break;
                }

                // The button height is only ever reduced to buttonH, never increased, while the
                // width is always replaced.
                if (buttonparams.height > buttonH) {
                    buttonparams.height = buttonH;
                }
                buttonparams.width = buttonW;
                // Text size is two fifths of the button height converted to sp. For example, a 136
                // px button gives 54 px. The button text is capped at 18, the body text is not
                // capped, and the title gets 5 more.
                float textSize = DimenUtil.pxToSp(getContext(), buttonparams.height * 2 / 5);
                buttonView.setTextSize(textSize > 18 ? 18 : textSize);
                buttonView.setLayoutParams(buttonparams);
                textView.setTextSize(textSize);
                TextView tv = dialogView.findViewById(ViewIds.ad_dialog_title);
                if (tv != null) {
                    tv.setTextSize(textSize + 5);
                }
            } else if (substyle == 1) {
                // Sub-style 1 fills the whole screen with no offset and reports the screen size as
                // its geometry.
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.topMargin = 0;
                params.leftMargin = 0;
                showW = screenW;
                showH = screenH;
                showX = 0;
                showY = 0;
                mediaLayout.setRatio(16f / 9f);
            } else if (substyle == 2) {

            } else if (substyle == 3) {
                // params.width still equals showW here, so the height becomes three quarters of
                // it. For example, 720 gives 540. The title text is showW * 40 / 720 px, which is
                // 40 px at that width.
                params.height = showH = params.width * 3 / 4;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, showW * 40 / 720);
                }
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, showW * 33 / 720);
                }
                if (buttonView != null) {
                    ViewGroup.LayoutParams buttonparams = buttonView.getLayoutParams();
                    buttonparams.width = showW / 2;
                    buttonparams.height = showW * 110 / 598;
                    buttonView.setTextSize(DimenUtil.pxToSp(this.getContext(), showW * 110.0f / 598.0f) * 4 / 10);
                    buttonView.setLayoutParams(buttonparams);
                }
                ImageView closeImageView = dialogView.findViewById(ViewIds.ad_icon_close);
                Glide.with(this.getContext()).load(DrawableIds.close_btn2).into(closeImageView);
            } else {
                // Reached only for sub-style 0 once initViewBySubstyle has normalized the value.
                // Text sizes scale from a 720 px reference width.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, showW * 30 / 720);
                }
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, showW * 33 / 720);
                }
                if (iconView != null) {
                    ViewGroup.LayoutParams med_Iconparams = iconView.getLayoutParams();
                    // The icon is square at showW * 54 / 720 px, which is 54 px when showW is 720.
                    med_Iconparams.height = med_Iconparams.width = showW * 18 * 3 / 720;
                    iconView.setLayoutParams(med_Iconparams);
                }
                if (buttonView != null) {
                    ViewGroup.LayoutParams buttonparams = buttonView.getLayoutParams();
                    buttonparams.width = showW / 2;
                    // At showW 720 the button is 360 px wide and 79200 / 598 = 132 px high. Its
                    // text is four tenths of that height in sp.
                    buttonparams.height = showW * 110 / 598;
                    buttonView.setTextSize(DimenUtil.pxToSp(this.getContext(), showW * 110.0f / 598.0f) * 4 / 10);
                    buttonView.setLayoutParams(buttonparams);
                }
                ImageView closeImageView = dialogView.findViewById(ViewIds.ad_icon_close);
                Glide.with(this.getContext()).load(DrawableIds.close_btn2).into(closeImageView);
            }
            // The computed geometry is applied to this view, then stored in adParam as decimal
            // strings.
            this.setLayoutParams(params);
            adParam.putParam(StringDecoder.decode(new byte[]{}, 182), showW + "");
            adParam.putParam(StringDecoder.decode(new byte[]{}, 83), showH + "");
            adParam.putParam(StringDecoder2.decode(new byte[]{}, 138), showX + "");
            adParam.putParam(StringDecoder2.decode(new byte[]{}, 96), showY + "");
        } catch (Exception e) {
            // Any exception inside the try, such as a parse failure or a missing view, is reported
            // and logged, and the method returns false.
            adParam.reportFailure(StringDecoder2.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 217), "", "");
            Logger.e(StringDecoder2.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 91) + adParam.getName() + StringDecoder2.decode(new byte[]{}, 43), e);
            return false;
        }
        return true;
    }

    @Override
    public void closeAd() {
        Logger.d(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 71) + adParam.getName());
        super.closeAd();
        // The recycled bitmap is set to null, so a second closeAd does not try to recycle it
        // again.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
    }
}
