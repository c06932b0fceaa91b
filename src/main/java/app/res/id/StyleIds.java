/*
 * Holds one integer identifier for a style as a compile-time constant.
 */
package app.res.id;

public final class StyleIds {

    public static final int theme = 2131427386;
}
