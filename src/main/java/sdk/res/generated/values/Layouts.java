package sdk.res.generated.values;

/** Layout ids of the GIF strip ad. */
public final class Layouts {
    public static final int native_gif_ad = app.R.layout.native_gif_ad;
}
