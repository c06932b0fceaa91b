/*
 * Lists seven alternative layouts of the call-to-action dialog ad, cta_one to cta_seven, each read
 * from the app's generated R.layout.
 */
package sdk.res.values.ids;

/** Layout ids of the call-to-action dialog ad. */
public final class LayoutIds {
    public static final int cta_one = app.R.layout.cta_one;
    public static final int cta_two = app.R.layout.cta_two;
    public static final int cta_three = app.R.layout.cta_three;
    public static final int cta_four = app.R.layout.cta_four;
    public static final int cta_five = app.R.layout.cta_five;
    public static final int cta_six = app.R.layout.cta_six;
    public static final int cta_seven = app.R.layout.cta_seven;
}
