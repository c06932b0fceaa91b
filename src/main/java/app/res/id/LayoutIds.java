/*
 * Holds one integer identifier for a layout as a compile-time constant.
 */
package app.res.id;

public final class LayoutIds {

    public static final int container = 2131624104;
}
