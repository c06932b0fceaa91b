package core.res.ad.values;

/** View ids of the small framed ad. */
public final class AdIds {
    public static final int nativeAdLayout = app.R.id.nativeAdLayout;
    public static final int mediaViewContainer = app.R.id.mediaViewContainer;
    public static final int logoView = app.R.id.logoView;
}
