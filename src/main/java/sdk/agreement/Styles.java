package sdk.agreement;

/** Styles of the agreement screen. */
public final class Styles {

    public static final int reminder_dialog = app.R.style.reminder_dialog;
}
