package sdk.res.generated.values;

/** Drawable ids of the GIF strip ad. */
public final class Drawables {
    public static final int gif_border = app.R.drawable.gif_border;
}
