/*
 * Maps the native dialog substyle layouts to app.R.layout ids. Each camel-case constant holds the
 * id of the layout with the matching snake-case name, for example dialogSubstyle3 for
 * dialog_substyle_3.
 */
package adsdk.resources.nativead.refs;

/** Layout ids of the native dialog ad. */
public final class LayoutIds {
    public static final int dialogSubstyle1 = app.R.layout.dialog_substyle_1;
    public static final int dialogSubstyle2 = app.R.layout.dialog_substyle_2;
    public static final int dialogSubstyle3 = app.R.layout.dialog_substyle_3;
    public static final int dialogSubstyle4 = app.R.layout.dialog_substyle_4;
    public static final int dialogSubstyle5 = app.R.layout.dialog_substyle_5;
    public static final int dialogSubstyle6 = app.R.layout.dialog_substyle_6;
    public static final int dialogSubstyle7 = app.R.layout.dialog_substyle_7;
    public static final int dialogSubstyle8 = app.R.layout.dialog_substyle_8;
    public static final int dialogSubstyle9 = app.R.layout.dialog_substyle_9;
    /**
     * The numbering skips 10, 12 and 14, so only the substyles listed here have a layout
     * reference.
     */
    public static final int dialogSubstyle11 = app.R.layout.dialog_substyle_11;
    public static final int dialogSubstyle13 = app.R.layout.dialog_substyle_13;
    public static final int dialogSubstyle15 = app.R.layout.dialog_substyle_15;
}
