/*
 * Maps the call-to-action dialog ad's view ids to names, each read from the app's generated R.id.
 * The two mopub_ names are kept exactly as R spells them.
 */
package sdk.res.values.ids;

/** View ids of the call-to-action dialog ad. */
public final class ViewIds {
    public static final int ad_dialog_close = app.R.id.ad_dialog_close;
    public static final int ad_dialog_content = app.R.id.ad_dialog_content;
    public static final int ad_dialog_text = app.R.id.ad_dialog_text;
    public static final int ad_dialog_button = app.R.id.ad_dialog_button;
    public static final int ad_dialog_title = app.R.id.ad_dialog_title;
    public static final int ad_icon = app.R.id.ad_icon;
    public static final int mopub_native_ad_sponsored_text_view = app.R.id.mopub_native_ad_sponsored_text_view;
    public static final int dialog_root = app.R.id.dialog_root;
    public static final int ad_icon_close = app.R.id.ad_icon_close;
    public static final int mopub_nativeview_id = app.R.id.mopub_nativeview_id;
}
