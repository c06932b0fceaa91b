/*
 * Defines five spacing constants, three gutters and two margins, as static final int literals.
 */
package app.res;

public final class DimenResources {

  public static final int gutterSmall = 2131165713;

  public static final int gutterMedium = 2131165287;

  public static final int gutterLarge = 2131165712;

  public static final int marginSmall = 2131165711;

  public static final int marginLarge = 2131165292;

}
