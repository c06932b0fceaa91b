/*
 * Wraps one int, the scale, which load fills with the current screen width in pixels.
 * getScreenSize reads the display metrics, which follow the present orientation, so a rotation
 * swaps the two sides.
 */
package app.download.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ConfigParser {
    public final int scale;

    public ConfigParser(int scale) {
        this.scale = scale;
    }

    // Screen width in px
    public static ConfigParser load(Context context) {
        return new ConfigParser(getScreenSize(context).getFirst());
    }

    public int getScale() {
        return scale;
    }

    // first = width, second = height, in px
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }
}
