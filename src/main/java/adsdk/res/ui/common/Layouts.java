package adsdk.res.ui.common;

/** Layout ids of the dialog ad. */
public final class Layouts {
    public static final int ad_dialog = app.R.layout.ad_dialog;
}
