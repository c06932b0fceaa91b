package sdk.res.generated.values;

/** View ids of the GIF strip ad. */
public final class Ids {
    public static final int media_view_container = app.R.id.media_view_container;
    public static final int close_view = app.R.id.close_view;
    public static final int logo_container = app.R.id.logo_container;
    public static final int gif_border_view = app.R.id.gif_border_view;
}
