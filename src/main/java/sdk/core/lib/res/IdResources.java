/*
 * Gives the web page screen's view ids short names, each read from the app's generated R.id. In R
 * the ids carry a web_ prefix, but the names here drop it.
 */
package sdk.core.lib.res;

/** View ids of the web page screen (WebViewActivity). */
public final class IdResources {

    public static final int loadingView = app.R.id.web_loading_view;
    public static final int errorLayout = app.R.id.web_error_layout;
    public static final int retryText = app.R.id.web_retry_text;
    public static final int tipText = app.R.id.web_tip_text;
    public static final int webView = app.R.id.web_view;
    public static final int titleText = app.R.id.web_title_text;
    public static final int closeButton = app.R.id.web_close_button;
    public static final int titleBar = app.R.id.web_title_bar;
}
