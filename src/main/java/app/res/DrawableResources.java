/*
 * Lists twenty-two icon constants as static final int literals, each holding a distinct value,
 * with no methods or other state. Because each is a compile-time constant, any class that reads
 * one copies the number in when it is compiled. A changed value therefore reaches those classes
 * only after they are recompiled.
 */
package app.res;

public final class DrawableResources {

  public static final int iconHome = 2131232010;

  public static final int iconBack = 2131230940;

  public static final int iconMenu = 2131230923;

  public static final int iconSearch = 2131231039;

  public static final int iconClose = 2131231977;

  public static final int iconAdd = 2131232009;

  public static final int iconDelete = 2131231993;

  public static final int iconEdit = 2131232008;

  public static final int iconShare = 2131231990;

  public static final int iconRefresh = 2131231968;

  public static final int iconWarning = 2131231570;

  public static final int iconCheck = 2131230944;

  public static final int iconInfo = 2131230927;

  public static final int iconSettings = 2131231598;

  public static final int iconProfile = 2131231973;

  public static final int iconUser = 2131230925;

  public static final int iconStar = 2131230945;

  public static final int iconBookmark = 2131231569;

  public static final int iconMail = 2131230924;

  public static final int iconPhone = 2131231471;

  public static final int iconLocation = 2131230946;

  public static final int iconCalendar = 2131230942;

}
