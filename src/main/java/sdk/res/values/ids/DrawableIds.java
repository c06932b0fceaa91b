package sdk.res.values.ids;

/** Drawable ids of the call-to-action dialog ad. */
public final class DrawableIds {
    public static final int ad_mask_mv_bg = app.R.drawable.ad_mask_mv_bg;
    public static final int close_btn2 = app.R.drawable.close_btn2;
}
