/*
 * Holds the banner ad's view ids, each read from the app's generated R.id under the same short
 * name, such as title, url and close.
 */
package sdk.resources.generated.ids;

/** View ids of the banner ad. */
public final class RId {
    public static final int banner_view = app.R.id.banner_view;
    public static final int action_button = app.R.id.action_button;
    public static final int title = app.R.id.title;
    public static final int url = app.R.id.url;
    public static final int media_layout = app.R.id.media_layout;
    public static final int close = app.R.id.close;
    public static final int logo_layout = app.R.id.logo_layout;
    public static final int image_view = app.R.id.image_view;
}
