package tk.runtime.core.util;

import android.content.Context;

/**
 * Stand-in for the TK runtime's unit conversion: dp to pixels by the display density, and a
 * pixel value back to the dp number a style takes.
 */
public class DimensionConverter {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static Object toStyleValue(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
