/*
 * Gives the agreement screen short constant names for the app's generated string resource ids, so
 * its code never names app.R directly.
 */
package sdk.agreement;

/** Texts of the agreement screen. */
public final class Strings {

    public static final int agreement_text = app.R.string.agreement_text;
    /**
     * The reminder text has a positive and a negative text defined alongside it.
     */
    public static final int reminder_text = app.R.string.reminder_text;
    public static final int reminder_positive = app.R.string.reminder_positive;
    public static final int reminder_negative = app.R.string.reminder_negative;
    /**
     * Each limit, for pay, time and city, has a title and a content string.
     */
    public static final int limit_pay_title = app.R.string.limit_pay_title;
    public static final int limit_pay_content = app.R.string.limit_pay_content;
    public static final int limit_time_title = app.R.string.limit_time_title;
    public static final int limit_time_content = app.R.string.limit_time_content;
    public static final int limit_city_title = app.R.string.limit_city_title;
    public static final int limit_city_content = app.R.string.limit_city_content;
}
