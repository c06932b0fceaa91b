package ad.res;

/** View ids of the native ad views. */
public final class Ids {
    public static final int ad_logo_text = app.R.id.ad_logo_text;
    public static final int ad_logo_image = app.R.id.ad_logo_image;
}
