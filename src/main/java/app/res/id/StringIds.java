/*
 * Holds one integer identifier for a string as a compile-time constant.
 */
package app.res.id;

public final class StringIds {

    public static final int title = 2131689706;
}
