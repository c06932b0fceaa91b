package adsdk.resources.nativead.refs;

/** Drawable ids of the native dialog ad. */
public final class DrawableIds {
    public static final int mediaCover = app.R.drawable.media_cover;
    public static final int imageBorder = app.R.drawable.image_border;
}
