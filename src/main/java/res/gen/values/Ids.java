package res.gen.values;

/** View ids of PopupActivity's layout. */
public final class Ids {

    public static final int closeButton = app.R.id.popup_close_button;
}
