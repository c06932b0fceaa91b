package sdk.agreement;

/** Layouts of the agreement screen. */
public final class Layouts {

    public static final int activity_agreement = app.R.layout.activity_agreement;
    public static final int dialog_reminder = app.R.layout.dialog_reminder;
}
