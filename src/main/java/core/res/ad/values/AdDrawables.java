package core.res.ad.values;

/** Drawable ids of the small framed ad. */
public final class AdDrawables {
    public static final int nativeAdFrame = app.R.drawable.native_ad_frame;
    public static final int closeIcon = app.R.drawable.close_icon;
}
