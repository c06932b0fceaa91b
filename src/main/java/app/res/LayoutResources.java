/*
 * Names six layout constants. Five are int literals, while activityWebView takes its value from
 * app.R.layout.activity_web_view.
 */
package app.res;

public final class LayoutResources {

  public static final int layoutHeader = 2131427691;

  public static final int layoutFooter = 2131427385;

  public static final int layoutItem = 2131427590;

  public static final int layoutDialog = 2131427510;

  public static final int layoutToolbar = 2131427393;

  public static final int activityWebView = app.R.layout.activity_web_view;

}
