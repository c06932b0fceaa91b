/*
 * Re-exports the app.R.id view ids of the native dialog layouts under this package, one constant
 * per view. Each constant name is the resource name itself, so renaming a view id in the layouts
 * means renaming it here as well.
 */
package adsdk.resources.nativead.refs;

/** View ids of the native dialog ad. */
public final class ViewIds {
    public static final int contentLayout = app.R.id.contentLayout;
    public static final int backgroundLayout = app.R.id.backgroundLayout;
    public static final int mediaBackground = app.R.id.mediaBackground;
    public static final int dialogLayout = app.R.id.dialogLayout;
    public static final int mediaLayout = app.R.id.mediaLayout;
    public static final int buttonView = app.R.id.buttonView;
    public static final int titleView = app.R.id.titleView;
    public static final int descView = app.R.id.descView;
    public static final int closeView = app.R.id.closeView;
    public static final int closeLayout = app.R.id.closeLayout;
    public static final int rippleButton = app.R.id.rippleButton;
    public static final int dialogBackground = app.R.id.dialogBackground;
    public static final int iconView = app.R.id.iconView;
    public static final int logoLayout = app.R.id.logoLayout;
    public static final int imageView = app.R.id.imageView;
}
