package adsdk.res.generated.ids;

/** Layout ids of the native template ad. */
public final class LayoutIds {
    public static final int native_style_16 = app.R.layout.native_style_16;
    public static final int native_style_17 = app.R.layout.native_style_17;
}
