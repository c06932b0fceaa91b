/*
 * Converts between dp, px and sp using the display metrics of the context's resources. dp, dip2px
 * and dpToPx return exactly what dp2px returns.
 */
package app.util.toast;

import android.content.Context;

/**
 * dp / px / sp conversions with the display metrics of the given context.
 */
public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel. Example:
        // 10 dp at density 2.75 is 27.5, plus 0.5 makes 28.0, so the result is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToSp(Context context, float px) {
        // Divides by scaledDensity and keeps the float, with no rounding.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
