package ad.res;

/** Drawable ids of the native ad views. */
public final class Drawables {
    public static final int ad_logo = app.R.drawable.ad_logo;
}
