package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for Umeng's device-info helper (the vendor SDK can't be had): called members only.
 * The device id is the system's ANDROID_ID; no MAC address is read (gives "").
 */
public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMac(Context context) {
        return "";
    }
}
