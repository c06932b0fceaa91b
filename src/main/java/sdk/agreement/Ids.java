/*
 * Gathers the view ids of the agreement screen and its reminder dialog, each taken from the app's
 * generated R.id when the class loads. Screen code looks views up through these names, so a layout
 * id that is renamed or removed fails to compile here rather than at the lookup.
 */
package sdk.agreement;

/** View ids of the agreement screen and its reminder dialog. */
public final class Ids {

    public static final int root_view = app.R.id.root_view;
    public static final int limit_time_text = app.R.id.limit_time_text;
    public static final int limit_pay_text = app.R.id.limit_pay_text;
    public static final int limit_city_text = app.R.id.limit_city_text;
    public static final int protocol_text = app.R.id.protocol_text;
    public static final int close_btn = app.R.id.close_btn;
    public static final int negative_btn = app.R.id.negative_btn;
    public static final int positive_btn = app.R.id.positive_btn;
    public static final int age_appropriate_tips = app.R.id.age_appropriate_tips;
    public static final int dialog_reminder_text = app.R.id.dialog_reminder_text;
    public static final int dialog_commit_btn = app.R.id.dialog_commit_btn;
    public static final int dialog_cancel_btn = app.R.id.dialog_cancel_btn;
    public static final int dialog_close_img = app.R.id.dialog_close_img;
}
