package sdk.resources.generated.ids;

/** Drawable ids of the banner ad. */
public final class RDrawable {
    public static final int lucency = app.R.drawable.lucency;
}
