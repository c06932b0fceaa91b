package adsdk.res.generated.ids;

/** Drawable ids of the native template ad. */
public final class DrawableIds {
    public static final int background_of_creative = app.R.drawable.background_of_creative;
}
