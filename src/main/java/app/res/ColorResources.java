/*
 * Groups nine color constants as static final int fields. Being compile-time constants, they are
 * inlined into classes that read them.
 */
package app.res;

public final class ColorResources {

  public static final int colorPrimary = 2131624250;

  public static final int colorAccent = 2131623963;

  public static final int colorSurface = 2131624258;

  public static final int colorBackground = 2131624249;

  public static final int colorText = 2131624248;

  public static final int colorHint = 2131624259;

  public static final int colorDivider = 2131623964;

  public static final int colorError = 2131624260;

  public static final int colorOverlay = 2131624251;

}
