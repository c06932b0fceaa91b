/*
 * Copies five view ids from app.R.id so the dialog ad code can refer to them from this package.
 */
package adsdk.res.ui.common;

/** View ids of the dialog ad. */
public final class Ids {
    public static final int ad_layout = app.R.id.ad_layout;
    public static final int media_layout = app.R.id.media_layout;
    public static final int close_view1 = app.R.id.close_view1;
    public static final int close_view2 = app.R.id.close_view2;
    public static final int close_view1_frame = app.R.id.close_view1_frame;
}
