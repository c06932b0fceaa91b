/*
 * Mirrors app.R.id values under this package; each constant holds the app resource id with the
 * same name.
 */
package adsdk.res.view.ids;

/** View ids of the click-zone ad. */
public final class ViewIds {
    public static final int mediaView = app.R.id.mediaView;
    public static final int clickView = app.R.id.clickView;
    public static final int clickText = app.R.id.clickText;
    public static final int logoView = app.R.id.logoView;
    public static final int imageView = app.R.id.imageView;
}
