/*
 * Holds three integer identifiers for controls as compile-time constants.
 */
package app.res.id;

public final class ControlIds {

    public static final int iconPrimary = 2131230863;
    public static final int iconSecondary = 2131230865;
    public static final int iconTertiary = 2131230864;
}
