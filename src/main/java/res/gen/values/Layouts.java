package res.gen.values;

/** Layouts of PopupActivity. */
public final class Layouts {

    public static final int popupDialog = app.R.layout.popup_dialog;
}
