/*
 * Builds a dialog-style native ad inside this view. createView reads the ad's subtype, inflates
 * the matching layout, fills the title, description and call-to-action text, wires the close and
 * download clicks, sizes the close button, measures the screen and adds the dialog with computed
 * layout params. setImageViewParams or setMediaViewParams then fill the media frame with a bitmap
 * or a supplied media view, stacked over a background and cover and under a logo. substyle,
 * screenOrientation, screenH and the looked-up child views are set in createView and read by every
 * later method, so createView must run first. addAdView reveals the close control after a delay
 * and starts an animation.
 */
package com.gg.nativedialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gg.media.RatioFrameLayout;
import com.gg.widget.RippleButtonLayout;

import app.util.toast.DimenUtil;
import image.cache.BitmapCache;
import image.cache.BitmapCache.ImageCallback;
import app.download.util.Logger;
import adsdk.core.util.common.tools.StatusBarUtil;
import ad.proxy.bridge.ViewClickCallback;
import sdk.ads.core.nativead.ViewLayout.Builder;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import ad.nativeview.NativeAdView;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import adsdk.resources.nativead.refs.DrawableIds;
import adsdk.resources.nativead.refs.LayoutIds;
import adsdk.resources.nativead.refs.ViewIds;

/**
 * Works mostly through inherited state: adParam, nativeAdData, builder, animator, iconBitmap and
 * mClickViewlist are read or filled here but declared in NativeAdView.
 */
public class NativeDialogAdView extends NativeAdView {

    private static final String TAG = null;
    // 屏幕尺寸：0--horizontal 1--Vertical
    private int screenW, screenH;
    /**
     * Set only in setScreanOrientation: 0 when the display's pixel width exceeds its height,
     * otherwise 1, so a square display counts as portrait; setMediaBG and createView branch on it.
     */
    private int screenOrientation;
    private LinearLayout logoView;
    /**
     * closeLayout is hidden in setCloseViewLayout and shown in addAdView; in landscape the
     * pre-draw listener sets dialogLayout's width.
     */
    private View dialogView, closeView, closeLayout, dialogLayout;
    /**
     * Frame holding the ad image or media view plus background, cover and logo; its ratio is set
     * by setImageViewParams, setMediaViewParams, setMediaBG and the landscape listener.
     */
    private RatioFrameLayout mediaLayout;
    private TextView titleView, buttonView, descView;
    /**
     * Vertical offset in pixels, read from the ad params in setShowLayoutParams; stays 0 when that
     * param is empty.
     */
    private int layoutY = 0;
    // 广告样式、视图ID
    private int substyle, viewId;
    // PreDraw 监听回调次数
    private int globalLinstenerTimes;

    public NativeDialogAdView(Context context, NativeAdData nativeAd) {
        super(context, nativeAd);
    }

    /**
     * Maps the subtype to a layout resource; several subtypes share one (9 and 10, 11 and 12, 13
     * and 14), and 19 to 21 reuse layout 3, differing only in close-button size and click
     * behaviour.
     */
    private void initViewBySubtype() {
        substyle = adParam.getSubtype();
        switch (substyle) {
            case 1:
                viewId = LayoutIds.dialogSubstyle1;
                break;

            case 2:
                viewId = LayoutIds.dialogSubstyle2;
                break;

            case 3:
                viewId = LayoutIds.dialogSubstyle3;
                break;

            case 4:
                viewId = LayoutIds.dialogSubstyle4;
                break;

            case 5:
                viewId = LayoutIds.dialogSubstyle5;
                break;

            case 6:
                viewId = LayoutIds.dialogSubstyle6;
                break;

            case 7:
                viewId = LayoutIds.dialogSubstyle7;
                break;

            case 8:
                viewId = LayoutIds.dialogSubstyle8;
                break;

            case 9:
            case 10:
                viewId = LayoutIds.dialogSubstyle9;
                break;

            case 11:
            case 12:
                viewId = LayoutIds.dialogSubstyle11;
                break;

            case 13:
            case 14:
                viewId = LayoutIds.dialogSubstyle13;
                break;

            case 15:
                viewId = LayoutIds.dialogSubstyle15;
                break;

            case 19:
            case 20:
            case 21:
                viewId = LayoutIds.dialogSubstyle3;
                break;

            // Any other subtype, including 0, 16, 17 and 18, lands here: an error pair is written
            // to adParam and substyle is forced to 3, so every later check sees style 3. Because
            // 16 and 17 become 3 here, the 9-to-17 range checks elsewhere only match 9 to 15.
            default:
                String errorText = StringDecoder.decode(new byte[]{}, 14);
                String errMsg = StringDecoder.decode(new byte[]{}, 86);
                adParam.setParam(errorText, errMsg);
                substyle = 3;
                viewId = LayoutIds.dialogSubstyle3;
                break;
        }
        // Inflated with a null parent, so the root's XML layout params are not applied; createView
        // attaches it later with its own params.
        dialogView = LayoutInflater.from(getContext()).inflate(viewId, null);
        // Color.parseColor throws IllegalArgumentException if the string it gets is not a valid
        // color.
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 97)));
    }

    /**
     * Subtypes 19, 20 and 21 get a square close button of 11, 15 and 20 dp; all others keep the
     * layout's size. onClick later enlarges the same three to 25 dp.
     */
    private void setCloseViewLayout() {
        int closeSize = 0;
        String LOG_TAG;
        String errMsg;
        if (substyle == 19) {
            // substyle 19 width height= 11dp
            closeSize = DimenUtil.dp(getContext(), 11);
            LOG_TAG = StringDecoder.decode(new byte[]{}, 37);
            errMsg = StringDecoder.decode(new byte[]{}, 44);
            Logger.d(LOG_TAG, errMsg);
        } else if (substyle == 20) {
            // substyle 20 width height= 15dp
            closeSize = DimenUtil.dp(getContext(), 15);
            LOG_TAG = StringDecoder.decode(new byte[]{}, 198);
            errMsg = StringDecoder.decode(new byte[]{}, 191);
            Logger.d(LOG_TAG, errMsg);
        } else if (substyle == 21) {
            // substyle 21 width height= 20dp
            closeSize = DimenUtil.dp(getContext(), 20);
            LOG_TAG = StringDecoder2.decode(new byte[]{}, 34);
            errMsg = StringDecoder2.decode(new byte[]{}, 56);
            Logger.d(LOG_TAG, errMsg);
        } else {
            LOG_TAG = StringDecoder2.decode(new byte[]{}, 43);
            errMsg = StringDecoder.decode(new byte[]{}, 180);
            Logger.d(LOG_TAG, errMsg);
        }

        // closeSize stays 0 outside 19 to 21, so the close view keeps its layout size; the catch
        // swallows a missing close view or missing params.
        if (closeSize > 0) {
            try {
                ViewGroup.LayoutParams params = closeView.getLayoutParams();
                params.width = closeSize;
                params.height = closeSize;
                closeView.setLayoutParams(params);
            } catch (Exception ignored) {
            }
        }

        // INVISIBLE keeps the close area's space, so revealing it in addAdView does not shift the
        // dialog.
        if (null != closeLayout) {
            closeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used only for substyle 15 from setMediaViewParams: moves the media frame 44 dp further down
     * on top of its existing top margin, lets contentLayout wrap its content with no weight, and
     * lets the background fill its parent. The casts require a RelativeLayout parent for the media
     * frame and LinearLayout parents for the other two, otherwise ClassCastException.
     */
    private void setDialog15TopLayoutParams(RatioFrameLayout view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.topMargin = lp.topMargin + DimenUtil.dp(getContext(), 44);
        view.setLayoutParams(lp);

        RelativeLayout contentLayout = dialogView.findViewById(ViewIds.contentLayout);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.height = LayoutParams.WRAP_CONTENT;
        contentParams.weight = 0;
        contentLayout.setLayoutParams(contentParams);

        RelativeLayout backgroundLayout = dialogView.findViewById(ViewIds.backgroundLayout);
        LinearLayout.LayoutParams lpParams = (LinearLayout.LayoutParams) backgroundLayout.getLayoutParams();
        lpParams.height = LayoutParams.MATCH_PARENT;
        backgroundLayout.setLayoutParams(lpParams);
    }

    /**
     * With a bitmap, portrait subtypes 9 to 15 and every landscape case add a stretched background
     * plus a cover. Other portrait images get a forced 1.25 ratio with a center-cropped background
     * only when narrow or small. Wide, large portrait images get nothing added here. Without a
     * bitmap, an empty background is loaded asynchronously from the image URL, or a plain color is
     * used when there is no URL. Views added here sit below the image or media view that the
     * callers add afterwards.
     */
    private void setMediaBG(final RatioFrameLayout mediaView, Bitmap bitmap) {
        if (null != bitmap) {
            // Floats make bW / bH a real division, so 600 by 600 gives 1.0 and not an integer
            // quotient.
            float bW = bitmap.getWidth();
            float bH = bitmap.getHeight();

            if (screenOrientation == 1) {
                // 竖屏
                // substyle 9-17
                if (substyle >= 9 && substyle <= 17) {
                    // 背景图
                    mediaView.addView(createBGImageView(getContext(), bitmap), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    // 背景图上的遮罩层
                    ImageView cover = new ImageView(getContext());
                    cover.setScaleType(ImageView.ScaleType.FIT_XY);
                    cover.setImageResource(DrawableIds.mediaCover);
                    // 遮罩层充满
                    mediaView.addView(cover, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                } else if (bW / bH < 1.25F || bW < 150F || bH < 150F) {
                    // 竖屏 宽高比小于1.25或尺寸较小的素材
                    // 图片 : 1、比例固定   2、背景居中裁剪
                    float fixedRatio = 1.25F;
                    String LOG_TAG = StringDecoder.decode(new byte[]{}, 229);
                    String errMsg = StringDecoder2.decode(new byte[]{}, 70) + fixedRatio;
                    Logger.d(LOG_TAG, errMsg);
                    // Overrides the image ratio that setImageViewParams set just before calling
                    // this method.
                    mediaView.setRatio(fixedRatio);

                    ImageView bg = createBGImageView(getContext(), bitmap);
                    bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaView.addView(bg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    // 背景图上的遮罩层
                    ImageView cover = new ImageView(getContext());
                    cover.setScaleType(ImageView.ScaleType.FIT_XY);
                    cover.setImageResource(DrawableIds.mediaCover);
                    // 遮罩层充满
                    mediaView.addView(cover, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            } else {
                // 横屏
                // 背景图
                mediaView.addView(createBGImageView(getContext(), bitmap), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // 背景图上的遮罩层
                ImageView cover = new ImageView(getContext());
                cover.setScaleType(ImageView.ScaleType.FIT_XY);
                cover.setImageResource(DrawableIds.mediaCover);
                // 遮罩层充满
                mediaView.addView(cover, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else {
            String defaultImg = getImageUrl();
            if (!TextUtils.isEmpty(defaultImg)) {
                final ImageView bg = createBGImageView(getContext(), null);
                mediaView.addView(bg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // 背景图上的遮罩层
                ImageView cover = new ImageView(getContext());
                cover.setScaleType(ImageView.ScaleType.FIT_XY);
                cover.setImageResource(DrawableIds.mediaCover);
                // 遮罩层充满
                mediaView.addView(cover, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                // Both callbacks check adParam first and only log when it is null; a null bitmap
                // or a load error falls back to a solid media background color.
                loadImage(defaultImg, new ImageCallback() {
                    @Override
                    public void onLoaded(String url, final Bitmap bmp) {
                        if (adParam != null) {
                            if (bmp != null) {
                                String LOG_TAG = StringDecoder2.decode(new byte[]{}, 127);
                                String errMsg = StringDecoder2.decode(new byte[]{}, 85);
                                Logger.d(LOG_TAG, errMsg);

                                // Stores the loaded bitmap on the ad data as well as showing it in
                                // the background view created above.
                                nativeAdData.setImageBitmap(bmp);
                                bg.setImageBitmap(bmp);
                            } else {
                                String LOG_TAG = StringDecoder2.decode(new byte[]{}, 87);
                                String errMsg = StringDecoder2.decode(new byte[]{}, 158);
                                Logger.d(LOG_TAG, errMsg);
                                mediaView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 18)));
                            }
                        } else {
                            String LOG_TAG = StringDecoder.decode(new byte[]{}, 3);
                            String errMsg = StringDecoder2.decode(new byte[]{}, 192);
                            Logger.e(LOG_TAG, errMsg);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adParam != null) {
                            String LOG_TAG = StringDecoder.decode(new byte[]{}, 38);
                            String errMsg = StringDecoder.decode(new byte[]{}, 190) + error;
                            Logger.d(LOG_TAG, errMsg);

                            mediaView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 37)));
                        } else {
                            String LOG_TAG = StringDecoder.decode(new byte[]{}, 214);
                            String errMsg = StringDecoder.decode(new byte[]{}, 186);
                            Logger.e(LOG_TAG, errMsg);
                        }
                    }
                });
            } else {
                // No bitmap and no image URL: only a solid background color is applied.
                mediaView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 5)));
            }
        }

        String LOG_TAG = StringDecoder2.decode(new byte[]{}, 136);
        String msg = StringDecoder.decode(new byte[]{}, 121);
        Logger.d(LOG_TAG, msg);
    }

    /**
     * Portrait changes nothing beyond the fields. Landscape makes the media frame match its
     * parent's height, makes mediaParams (the dialog's params in createView) wrap width and match
     * height, lets the media background wrap its width for subtypes 2 and 5, and registers a
     * pre-draw listener that sizes the dialog width around the media.
     */
    private void setScreanOrientation(final RatioFrameLayout mediaView, LayoutParams mediaParams) {
        // The cast assumes the system service named by this string is a WindowManager.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder2.decode(new byte[]{}, 144));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        screenW = outMetrics.widthPixels;
        screenH = outMetrics.heightPixels;
        if (screenW > screenH) {
            // 横屏
            String LOG_TAG = StringDecoder.decode(new byte[]{}, 233);
            String errMsg = StringDecoder.decode(new byte[]{}, 20);
            Logger.d(LOG_TAG, errMsg);

            screenOrientation = 0;
            ViewGroup.LayoutParams orientationParams = mediaView.getLayoutParams();
            orientationParams.height = LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(orientationParams);
        } else {
            // 竖屏
            String LOG_TAG = StringDecoder2.decode(new byte[]{}, 24);
            String msg = StringDecoder2.decode(new byte[]{}, 81);
            Logger.d(LOG_TAG, msg);

            screenOrientation = 1;
        }

        mediaView.setScreenOrientation(screenOrientation);
        // 横屏时调整媒体视图与对话框宽度
        if (screenOrientation == 0) {
            mediaParams.width = LayoutParams.WRAP_CONTENT;
            mediaParams.height = LayoutParams.MATCH_PARENT;
            String LOG_TAG = StringDecoder2.decode(new byte[]{}, 155);
            String errMsg = StringDecoder.decode(new byte[]{}, 52);
            Logger.d(LOG_TAG, errMsg);

            // Reset before each registration so the new listener starts its call count at zero.
            globalLinstenerTimes = 0;
            if (substyle == 2 || substyle == 5) {
                View bgView = dialogView.findViewById(ViewIds.mediaBackground);
                if (null != bgView) {
                    ViewGroup.LayoutParams bgParams = bgView.getLayoutParams();
                    bgParams.width = LayoutParams.WRAP_CONTENT;
                    bgView.setLayoutParams(bgParams);
                }
            }

            // Returning false from onPreDraw cancels the current drawing pass, so each pass
            // applies new layout params before anything is drawn with the old ones.
            mediaView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Counts 0, 1 and 2 are seen on the first three calls; on the third the
                    // listener removes itself but still runs the resizing below once more.
                    if (globalLinstenerTimes > 1) {
                        mediaView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    ViewGroup.LayoutParams targetParams = dialogLayout.getLayoutParams();
                    if (null != targetParams) {
                        int padL = dialogLayout.getPaddingLeft();
                        int padR = dialogLayout.getPaddingRight();
                        // The dialog must be as wide as the media plus its own horizontal padding,
                        // plus 10 dp per side for subtypes 9 to 15.
                        int targetW = mediaView.getWidth() + padL + padR;

                        if (substyle >= 9 && substyle <= 17) {
                            // 9格样式 布局广告边框距离屏幕两边要10dp
                            targetW = targetW + DimenUtil.dp(getContext(), 10) * 2;
                        }

                        // Width cap is 90% of the dialog's height, e.g. 1000 px high gives 900.
                        final int dialogMaxW = dialogView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams mediaViewParams = mediaView.getLayoutParams();
                        String LOG_TAG = StringDecoder.decode(new byte[]{}, 4);
                        String errMsg = StringDecoder2.decode(new byte[]{}, 209) + targetW + StringDecoder.decode(new byte[]{}, 126) + mediaView.getHeight() + StringDecoder2.decode(new byte[]{}, 52) + mediaView.getRatio();
                        Logger.d(LOG_TAG, errMsg);

                        LOG_TAG = StringDecoder2.decode(new byte[]{}, 249);
                        errMsg = StringDecoder.decode(new byte[]{}, 39) + targetW + StringDecoder.decode(new byte[]{}, 4) + dialogMaxW;
                        Logger.d(LOG_TAG, errMsg);

                        // Narrow media is widened to fill the cap. Example: cap 900, padding 20
                        // each side, media 500 wide: targetW 540 is under 900, so the media
                        // becomes 860 wide (20 dp less for 9 to 15), targetW becomes 900 and the
                        // ratio becomes 860 divided by the media height.
                        if (targetW < dialogMaxW) {
                            if (substyle >= 9 && substyle <= 17) {
                                // 9格样式 布局广告边框距离屏幕两边要10dp
                                mediaViewParams.width = dialogMaxW - padL - padR - DimenUtil.dp(getContext(), 10) * 2;
                                targetW = dialogMaxW;
                            } else {
                                mediaViewParams.width = dialogMaxW - padL - padR;
                                targetW = dialogMaxW;
                            }

                            int imageZoomW = mediaViewParams.width;

                            String LOG_TAG1 = StringDecoder2.decode(new byte[]{}, 45);
                            String errMsg1 = StringDecoder.decode(new byte[]{}, 226) + imageZoomW;
                            Logger.d(LOG_TAG1, errMsg1);

                            mediaView.setRatio((float) imageZoomW / (float) mediaView.getHeight());
                            mediaView.setLayoutParams(mediaViewParams);
                        } else {
                            // Wide media is corrected only when its real ratio strays more than 1
                            // from the stored one. Example: stored 1.6, height 500, width 1400
                            // gives 2.8, above 2.6, so the width becomes 800 and the stored ratio
                            // is cleared to 0; with a ratio of 0 later passes skip this step.
                            float mediaRatio = (float) mediaView.getWidth() / mediaView.getHeight();
                            if (mediaView.getRatio() != 0F && (mediaRatio > (mediaView.getRatio() + 1F) || mediaRatio < (mediaView.getRatio() - 1F))) {
                                mediaViewParams.width = (int) (mediaView.getHeight() * mediaView.getRatio());
                                mediaView.setRatio(0F);
                                mediaView.setLayoutParams(mediaViewParams);
                                targetW = mediaViewParams.width + padL + padR;
                                if (substyle >= 9 && substyle <= 17) {
                                    // 9格样式 布局广告边框距离屏幕两边要10dp
                                    targetW = targetW + DimenUtil.dp(getContext(), 10) * 2;
                                }
                            }
                        }

                        // The dialog width is rewritten on every pass, even when targetW did not
                        // change.
                        targetParams.width = targetW;
                        targetParams.height = LayoutParams.MATCH_PARENT;
                        dialogLayout.setLayoutParams(targetParams);
                    }

                    globalLinstenerTimes++;
                    return false;
                }
            });
        }
    }

    /**
     * closeView is used without a null check, so every layout chosen in initViewBySubtype needs
     * the close view. The button passed to setDownloadListener must already be resolved, including
     * the ripple-button fallback in createView.
     */
    private void setViewListener() {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });

        setDownloadListener(buttonView);

        // 消费点击事件，防止穿透
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public String adType() {
        return StringDecoder2.decode(new byte[]{}, 155);
    }

    /**
     * After the base setup, the close control appears after getXDelay milliseconds, or at once
     * when that is 0 or less. new Handler() binds to the calling thread's Looper, so this must run
     * on a thread that has one, normally the UI thread.
     */
    @Override
    public void addAdView(ViewClickCallback callback, String tag) {
        super.addAdView(callback, tag);
        int closeDelay = getXDelay(adParam);
        if (closeDelay > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != closeLayout) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, closeDelay);
        } else {
            if (null != closeLayout) {
                closeLayout.setVisibility(View.VISIBLE);
            }
        }

        // Substyle 15 animates a property of the dialog layout from screenH to 0 over 500 ms;
        // screenH comes from createView and stays 0 if that has not run, leaving nothing to move.
        if (substyle == 15) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(dialogView.findViewById(ViewIds.dialogLayout), StringDecoder2.decode(new byte[]{}, 166), screenH, 0f);
            animator.setDuration(500);
            this.animator = animator;
            animator.start();
        } else {
            // Other subtypes pulse the button on two properties between 1 and 0.8, 1000 ms per
            // cycle, repeating forever; the set is kept in the inherited animator field so code
            // outside this method can reach it.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(buttonView, StringDecoder2.decode(new byte[]{}, 11), 1f, 0.8f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(buttonView, StringDecoder2.decode(new byte[]{}, 66), 1f, 0.8f, 1f);
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(animator1).with(animator2);
            this.animator = animatorSet;
            animatorSet.start();
        }
    }

    @Override
    public void createView() {
        initViewBySubtype();
        // Each id goes into the builder slot of the setter shown; later calls to setMediaId,
        // setIconId, setBodyId and setTitleId in this method overwrite these slots.
        Builder vBuilder = new Builder(dialogView);
        int mediaId = ViewIds.mediaLayout;
        vBuilder.setAdvertiserId(mediaId);
        int logoId = ViewIds.logoLayout;
        vBuilder.setCallToActionId(logoId);
        int ctaId = ViewIds.buttonView;
        vBuilder.setBodyId(ctaId);
        int titleId = ViewIds.titleView;
        vBuilder.setMediaId(titleId);
        int descId = ViewIds.descView;
        vBuilder.setIconId(descId);
        builder = vBuilder;

        titleView = (TextView) this.dialogView.findViewById(titleId);

        closeView = dialogView.findViewById(ViewIds.closeView);
        closeLayout = dialogView.findViewById(ViewIds.closeLayout);
        mediaLayout = dialogView.findViewById(mediaId);
        descView = dialogView.findViewById(descId);
        buttonView = dialogView.findViewById(ctaId);

        // Layouts without a plain button use the button inside the ripple layout; giving it ctaId
        // keeps the id registered with the builder below the same. This path requires the ripple
        // layout to exist.
        if (null == buttonView) {
            RippleButtonLayout btn = dialogView.findViewById(ViewIds.rippleButton);
            buttonView = btn.getButtonView();
            buttonView.setId(ctaId);

            btn.setButtonColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 7)));
            btn.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 203)));
        }

        // Logo container made in code; it gets attached to the media frame in setImageViewParams
        // or setMediaViewParams.
        logoView = new LinearLayout(getContext());
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        logoView.setId(logoId);

        View dialog2Background = dialogView.findViewById(ViewIds.dialogBackground);
        dialogLayout = dialogView.findViewById(ViewIds.dialogLayout);

        // ADD CLICK VIEW LIST 点击事件视图
        mClickViewlist.add(dialogLayout);
        mClickViewlist.add(mediaLayout);

        // The dialog background is optional: subtypes 10, 12 and 14 hide it and drop the dialog's
        // top margin, which requires RelativeLayout params; all others make it clickable.
        if (null != dialog2Background) {
            // substyle 10, 12, 14 ---- 隐藏背景视图
            if (substyle == 10 || substyle == 12 || substyle == 14) {
                dialog2Background.setVisibility(View.GONE);
                // 上边距设置为0
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) (dialogLayout.getLayoutParams());
                params2.topMargin = 0;
                dialogLayout.setLayoutParams(params2);
            } else {
                mClickViewlist.add(dialog2Background);
            }
        }

        // Substyle 15 shows the icon only when an icon URL exists; on a load error the view stays
        // visible but empty.
        if (substyle == 15) {
            String iconUrl = nativeAdData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                // substyle 15 单独设置图标
                final ImageView iconImage = dialogView.findViewById(ViewIds.iconView);
                iconImage.setVisibility(View.VISIBLE);
                builder.setTitleId(ViewIds.iconView);

                BitmapCache.sharedInstance().loadImage(getContext(), iconUrl, new ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bmp) {
                        if (iconImage != null) {
                            iconBitmap = bmp;
                            iconImage.setImageBitmap(iconBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {

                    }
                });
            }
        }

        // 广告文案
        String body = "";
        String title = "";
        String ctaString = "";
        if (!TextUtils.isEmpty(nativeAdData.getBody())) {
            body = nativeAdData.getBody();
        }
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            title = nativeAdData.getTitle();
        } else {
            title = StringDecoder.decode(new byte[]{}, 236);
        }

        if (!TextUtils.isEmpty(nativeAdData.getCallToAction())) {
            ctaString = nativeAdData.getCallToAction();
        } else {
            ctaString = StringDecoder2.decode(new byte[]{}, 231);
        }

        // 设置标题 -------------start
        if (null != titleView) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            builder.setMediaId(titleId);
        }

        // substyle 3, 6 --- 显示标题+描述
        // 其他样式，显示描述，描述为空时显示标题
        if (!TextUtils.isEmpty(body) || !TextUtils.isEmpty(title)) {
            String desc = body;
            // Subtypes 3 and 6 join title, a separator and body; all others show the body, or the
            // title when the body is empty.
            if (substyle == 3 || substyle == 6) {
                desc = title + StringDecoder2.decode(new byte[]{}, 145) + body;
            } else {
                if (TextUtils.isEmpty(body)) {
                    desc = title;
                }
            }

            // The description view is optional; without it no description is shown and its builder
            // slot is not rewritten.
            if (null != descView) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
                builder.setIconId(descId);
            }
        }

        // 设置按钮文案 ----------start
        if (null != buttonView) {
            mClickViewlist.add(buttonView);
            buttonView.setText(ctaString);
            builder.setBodyId(buttonView.getId());
        }
        // 设置按钮文案 ----------end

        // 设置点击事件 ------start
        setViewListener();

        // Must follow the lookups above because it resizes closeView and hides closeLayout.
        setCloseViewLayout();

        // These params belong to the whole dialog view added at the end, not the media frame; in
        // landscape setScreanOrientation changes them to wrap width and match height.
        LayoutParams mediaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setScreanOrientation(mediaLayout, mediaParams);

        // substyle 15 全屏高度，顶部留出状态栏高度
        // 其他样式 居中显示
        if (substyle == 15) {
            mediaParams.height = LayoutParams.MATCH_PARENT;
            mediaParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
        } else {
            mediaParams.gravity = Gravity.CENTER;
            if (screenOrientation == 1) {
                try {
                    String template = adParam.getTemplate().toLowerCase();
                    if (TextUtils.equals(template, StringDecoder.decode(new byte[]{}, 121)) ||
                            TextUtils.equals(template, StringDecoder.decode(new byte[]{}, 236)) ||
                            TextUtils.equals(template, StringDecoder.decode(new byte[]{}, 142)) ||
                            TextUtils.equals(template, StringDecoder.decode(new byte[]{}, 15))) {
                        mediaParams.leftMargin = mediaParams.rightMargin = DimenUtil.dp(getContext(), 10);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        addView(dialogView, mediaParams);
    }

    @Override
    public void onClick() {
        super.onClick();

        try {
            if (substyle == 19 || substyle == 20 || substyle == 21) {
                // 关闭按钮 width height= 25dp
                int closeSize = DimenUtil.dp(getContext(), 25);
                ViewGroup.LayoutParams params = closeView.getLayoutParams();
                params.width = closeSize;
                params.height = closeSize;
                closeView.setLayoutParams(params);

                String LOG_TAG = StringDecoder2.decode(new byte[]{}, 254);
                String errMsg = StringDecoder2.decode(new byte[]{}, 156);
                Logger.d(LOG_TAG, errMsg);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setImageViewParams(Bitmap bImg) {
        ImageView imgView = new ImageView(getContext());
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setImageBitmap(bImg);
        imgView.setId(ViewIds.imageView);

        int imgW = bImg.getWidth();
        int imgH = bImg.getHeight();
        LayoutParams imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgParams.gravity = Gravity.CENTER;
        // With equal sides the test reduces to a side under 150: a 100x100 image keeps 100x100 px,
        // a 200x200 image fills the frame.
        if (imgW == imgH && (imgW < 150F || imgH < 150F)) {
            // 小尺寸正方形图片保持原始大小
            imgParams.width = imgW;
            imgParams.height = imgH;
        }

        // substyle 9-17 不设置比例
        if (substyle >= 9 && substyle <= 17) {
            // substyle 15 添加内边距和背景
            if (substyle == 15) {
                int v = DimenUtil.dp(getContext(), 4f);
                int h = DimenUtil.dp(getContext(), 2f);
                imgView.setPadding(h, v, h, v);
                imgView.setBackgroundResource(DrawableIds.imageBorder);
            }
        } else {
            mediaLayout.setRatio((float) imgW / imgH);
        }

        String LOG_TAG = StringDecoder2.decode(new byte[]{}, 237);
        String errMsg = StringDecoder2.decode(new byte[]{}, 136) + substyle + StringDecoder2.decode(new byte[]{}, 54) + mediaLayout.getRatio();
        Logger.d(LOG_TAG, errMsg);

        if (substyle != 15) {
            // RGB_565 keeps no alpha channel and uses two bytes per pixel; the mutable copy is
            // what the ad data and background receive.
            Bitmap scaleImage = bImg.copy(Bitmap.Config.RGB_565, true);
            nativeAdData.setImageBitmap(scaleImage);
            // 设置背景图
            setMediaBG(mediaLayout, scaleImage);
        }
        mediaLayout.addView(imgView, imgParams);
        // 设置logo图片
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        mediaLayout.addView(logoView, logoParams);
        setGGLogo(logoView);
    }

    @Override
    public void setMediaViewParams(View dimMediaView) {

        // ----------------------Media View------------------//
        LayoutParams mediaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;

        // 固定媒体比例
        float mediaRatio = 1.6F;
        mediaLayout.setRatio(mediaRatio);

        String LOG_TAG = StringDecoder2.decode(new byte[]{}, 26);
        String errMsg = StringDecoder.decode(new byte[]{}, 160) + mediaRatio;
        Logger.d(LOG_TAG, errMsg);

        setMediaBG(mediaLayout, nativeAdData.getImageBitmap());
        mediaLayout.addView(dimMediaView, mediaParams);

        // 设置logo图片
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        mediaLayout.addView(logoView, logoParams);
        setGGLogo(logoView);

        if (substyle == 15) {
            // substyle 15 添加顶部间距
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    @Override
    public boolean setShowLayoutParams() {
        // 广告在y轴的偏移距离
        String layoutYString = adParam.getParam(StringDecoder2.decode(new byte[]{}, 115));
        if (!TextUtils.isEmpty(layoutYString)) {
            layoutY = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 191)));
        }

        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewParams.gravity = Gravity.CENTER;
        // Only with exactly one child (the dialog from createView) and a positive offset: the
        // dialog is centered horizontally and its top moved down by layoutY pixels, e.g. 200 puts
        // its top 200 px below this view's top.
        if (getChildCount() == 1) {
            if (layoutY > 0) {
                View childView = getChildAt(0);
                LayoutParams childParams = (LayoutParams) (childView.getLayoutParams());
                childParams.gravity = Gravity.CENTER_HORIZONTAL;
                // 添加Y轴偏移值 广告按照此数值调整广告在Y轴方向上的偏移量
                childParams.topMargin = layoutY;
            }
        }

        // This view itself always fills its parent and is centered; the child's params were
        // changed in place above and take effect in the layout pass that follows.
        setLayoutParams(viewParams);
        return true;
    }

}
