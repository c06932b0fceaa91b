package sdk.resources.generated.ids;

/** Layout ids of the banner ad. */
public final class RLayout {
    public static final int banner_ad_layout = app.R.layout.banner_ad_layout;
}
