/*
 * Re-exports view ids from app.R.id under this package so the template ad code can find each view.
 * Each constant equals the app resource id of the same name.
 */
package adsdk.res.generated.ids;

/** View ids of the native template ad. */
public final class ViewIds {
    public static final int action_anim_layout = app.R.id.action_anim_layout;
    public static final int call_to_action = app.R.id.call_to_action;
    public static final int media_layout = app.R.id.media_layout;
    public static final int title = app.R.id.title;
    public static final int desc = app.R.id.desc;
    public static final int dialog_layout = app.R.id.dialog_layout;
    public static final int close_view = app.R.id.close_view;
    public static final int dialog_content = app.R.id.dialog_content;
    public static final int logo_layout = app.R.id.logo_layout;
    public static final int image_view = app.R.id.image_view;
}
