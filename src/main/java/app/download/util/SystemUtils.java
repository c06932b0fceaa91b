/*
 * Android helpers that return safe defaults instead of failing: 0 or "" when a lookup fails. They
 * cover resource ids, decimal division, screen size, the network label, manifest metadata, the
 * status-bar height, and immersive mode. The network label and the status-bar resource names come
 * from StringDecoder values.
 */
package app.download.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public final class SystemUtils {

    /**
     * getIdentifier returns 0 when no resource matches, and a null context or a missing package
     * also yields 0, so callers test for a value above 0.
     */
    public static int getResourceId(Context context, String name, String defType) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            Resources resources;

            try {
                resources = pm.getResourcesForApplication(context.getPackageName());
                return resources.getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Going through Double.toString keeps 0.1 as "0.1" rather than its binary expansion. Example:
     * divide(2, 3, 2) gives 0.67 by half-up rounding. A zero divisor throws ArithmeticException.
     */
    public static double divide(double dividend, double divisor, int scale) {
        BigDecimal dividendDec = new BigDecimal(Double.toString(dividend));
        BigDecimal divisorDec = new BigDecimal(Double.toString(divisor));
        return dividendDec.divide(divisorDec, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isLargeScreen(Context context) {
        // Masks out only the size bits of screenLayout, so both the large and xlarge size classes
        // count as large.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns "" for a null context or when no network is connected or connecting. A type name
     * matching one label gives one result; any other type starts from a default label, which a
     * known telephony subtype replaces.
     */
    public static String getNetworkType(Context context) {
        String result = "";
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, 238));

            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                // toLowerCase uses the default locale, and the comparison is against the
                // lowercased type name.
                String type = info.getTypeName().toLowerCase();
                if (type.equals(StringDecoder2.decode(new byte[]{}, 182))) {
                    result = StringDecoder.decode(new byte[]{}, 87);
                } else {
                    result = StringDecoder.decode(new byte[]{}, 174);
                    int subType = info.getSubtype();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            result = StringDecoder2.decode(new byte[]{}, 146);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            result = StringDecoder2.decode(new byte[]{}, 177);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            result = StringDecoder2.decode(new byte[]{}, 211);
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            result = StringDecoder2.decode(new byte[]{}, 180);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            result = StringDecoder.decode(new byte[]{}, 89);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            result = StringDecoder.decode(new byte[]{}, 82);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            result = StringDecoder2.decode(new byte[]{}, 132);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            result = StringDecoder2.decode(new byte[]{}, 122);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = StringDecoder.decode(new byte[]{}, 169);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            result = StringDecoder.decode(new byte[]{}, 86);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            result = StringDecoder.decode(new byte[]{}, 144);
                            break;
                        // Subtypes not listed keep the default label set before the switch.
                        default:
                            break;
                    }
                }
            } else {
                result = "";
            }

        }

        return result;
    }


    /**
     * Concatenating with "" turns int or boolean metadata into text. A missing key, a null
     * metaData bundle or any lookup exception leaves "".
     */
    public static String getMetaData(Context context, String key) {
        String str = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData.get(key) != null) {
                str = str + ai.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        if (context != null) {
            // Resolves a named dimension in the app's own package through getResourceId, so a
            // missing resource leaves the height at 0.
            int resId = SystemUtils.getResourceId(context,
                    StringDecoder.decode(new byte[]{}, 117),
                    StringDecoder.decode(new byte[]{}, 67));
            if (resId > 0) {
                statusHeight = context.getResources().getDimensionPixelSize(resId);
            }
        }
        return statusHeight;
    }

    public static void setImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars while LAYOUT_STABLE and the LAYOUT flags keep
            // content laid out as if they were shown. With IMMERSIVE_STICKY, a swipe shows the
            // bars briefly and they hide again. On levels below KITKAT, nothing changes.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
