/*
 * Defines two int constants: a default count and a default mode.
 */
package app.res;

public final class IntegerResources {

  public static final int defaultCount = 2131689473;

  public static final int defaultMode = 2131690210;

}
