/*
 * Holds three mode codes, 0 to 2, plus a fixed three-element int array.
 */
package app.res;

public final class ArrayResources {

  public static final int modeSingle = 2;

  public static final int modeDouble = 1;

  public static final int modeNone = 0;

  public static final int[] modeValues = new int[] { 2130903307, 2130903308, 2130903309 };

}
