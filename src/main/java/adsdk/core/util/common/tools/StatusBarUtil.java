/*
 * Passes status bar height lookups to SystemUtils and returns its value unchanged.
 */
package adsdk.core.util.common.tools;

import android.content.Context;

import app.download.util.SystemUtils;

public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return SystemUtils.getStatusBarHeight(context);
    }
}
