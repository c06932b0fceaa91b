package adsdk.res.ui.common;

/** Drawable ids of the dialog ad. */
public final class Drawables {
    public static final int ad_border_bg = app.R.drawable.ad_border_bg;
}
