package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's configuration entry (the vendor SDK can't be had): called members only.
 * It keeps the app key, channel, device type and secret it is given, so a try or test can read them.
 * It hands out no Umeng id: {@link #getUmengZID} gives "" (no Umeng server here).
 */
public class UMConfigure {
    public static boolean preInitialized;
    public static boolean initialized;
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void preInit(Context context, String key, String channelName) {
        preInitialized = true;
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        initialized = true;
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    public static String getUmengZID(Context context) {
        return "";
    }
}
