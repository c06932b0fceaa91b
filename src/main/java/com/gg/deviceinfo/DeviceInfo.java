/*
 * Static helpers that read device and app facts through the application Context held by
 * AdSdkManager, plus Base64 and AES helpers for values. Most readers return "", -1 or a platform
 * default when a system service is missing or a SecurityException is thrown, instead of passing
 * the error on. Two values are kept after the first read: the serial in a static field for the
 * life of the process, and a random install uuid in MmkvStorage across launches. Stored ids are
 * byte slots of PrefStore decoded as UTF-8 text, and scheduleCheck feeds one of them to
 * DeviceIdStore on a background thread.
 */
package com.gg.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.bootstrap.DeviceIdStore;
import app.config2.AppConfig;
import app.download.util.AesCipher;
import app.download.util.MmkvStorage;
import app.keys.PrefStore;
import app.sdk.host.AdSdkManager;

/**
 * Device and app information, the stored ids and the value codec.
 * The stored ids are the byte slots of PrefStore; the device id and uuid come from DeviceIdStore.
 */
public class DeviceInfo {

    private static final String UUID_KEY = "device_app_uuid";
    private static final String CHANNEL_KEY = "channelId";

    /**
     * Filled by the first getCachedDeviceSerial call and not reset by this class; public, so other
     * code can overwrite it.
     */
    public static String cachedSerial;

    private static Context context() {
        return AdSdkManager.sharedInstance().getApplication();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getBootTimeMillis() {
        // Wall clock minus time since boot gives the wall-clock moment of boot, e.g. now 1,000,000
        // ms and elapsed 400,000 ms gives 600,000 ms; the result moves if the user changes the
        // clock.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /**
     * The app's distribution channel, from the app's config data.
     */
    public static String getChannel() {
        return AppConfig.getInstance().getExtraValue(CHANNEL_KEY);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModelId() {
        return Build.MODEL;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber() {
        // From API 26 the serial comes from Build.getSerial, which throws SecurityException
        // without the phone-state permission, mapped here to Build.UNKNOWN; older devices read the
        // Build.SERIAL field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                return Build.UNKNOWN;
            }
        }
        return Build.SERIAL;
    }

    public static String getCachedDeviceSerial() {
        // Whatever the first read returns, including UNKNOWN, is cached, so later calls never
        // retry the permission check.
        if (cachedSerial == null) {
            cachedSerial = getSerialNumber();
        }
        return cachedSerial;
    }

    /**
     * The serial number when the device gives one, else the build id.
     */
    public static String getBuildSerialOrId() {
        String serial = getCachedDeviceSerial();
        // A serial of "unknown" in any case, or an empty one, falls back to Build.ID.
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equalsIgnoreCase(serial)) {
            return getBuildId();
        }
        return serial;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId is null on devices without telephony; both that and a missing service
            // become "".
            String imei = manager != null ? manager.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class reached by reflection; any failure to
            // find or call it returns "".
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The second argument "" is the default returned when the property is unset.
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A random uuid made once for this install and kept.
     */
    public static String getOrCreateUuid() {
        String uuid = MmkvStorage.getString(UUID_KEY, "");
        // An empty value means none was stored yet; the new random uuid is saved so later calls
        // return the same one until the storage is cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            MmkvStorage.putString(UUID_KEY, uuid);
        }
        return uuid;
    }

    @SuppressLint("MissingPermission")
    public static String getWifiSsid() {
        try {
            WifiManager manager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager != null ? manager.getConnectionInfo() : null;
            return info != null && info.getSSID() != null ? info.getSSID() : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        AudioManager manager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return manager != null ? manager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    private static Intent batteryIntent() {
        // Registering a null receiver for this sticky broadcast returns the last battery intent
        // without keeping a registration; it is null if none was sent.
        return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static int getBatteryStatus() {
        Intent intent = batteryIntent();
        return intent != null ? intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN) : BatteryManager.BATTERY_STATUS_UNKNOWN;
    }

    public static int getBatteryLevel() {
        Intent intent = batteryIntent();
        // EXTRA_LEVEL is a raw count measured against EXTRA_SCALE, not always a percentage; -1
        // means no battery intent was available.
        return intent != null ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
    }

    public static String getStoredDeviceId() {
        // The slot's bytes are read as UTF-8 text; the other stored-id getters below follow the
        // same pattern with their own slot numbers.
        return new String(PrefStore.loadBytes(19), StandardCharsets.UTF_8);
    }

    public static String getStoredNetworkId() {
        return new String(PrefStore.loadBytes(20), StandardCharsets.UTF_8);
    }

    public static String getStoredSimId() {
        return new String(PrefStore.loadBytes(21), StandardCharsets.UTF_8);
    }

    public static String getStoredSessionId() {
        return new String(PrefStore.loadBytes(22), StandardCharsets.UTF_8);
    }

    public static String getStoredSession() {
        // Same value as getStoredSessionId.
        return getStoredSessionId();
    }

    public static String getStoredIdentifierB() {
        return new String(PrefStore.loadBytes(24), StandardCharsets.UTF_8);
    }

    public static String getStoredUniqueId() {
        return DeviceIdStore.getInstance().getUuid();
    }

    public static String getPrimaryId() {
        return DeviceIdStore.getInstance().loadDeviceId();
    }

    public static String getSecondaryId() {
        // Same value as getStoredUniqueId, from DeviceIdStore's uuid.
        return getStoredUniqueId();
    }

    /**
     * Resolves the device ids off the main thread from the stored device id.
     */
    public static void scheduleCheck() {
        // Each call starts a new plain thread, so repeated calls run several refreshes
        // concurrently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceIdStore.getInstance().refreshDeviceSource(getStoredDeviceId());
            }
        }).start();
    }

    public static String decryptValue(String value, String key) {
        return AesCipher.decryptBase64(value, key);
    }

    public static String encodeBytes(byte[] data) {
        // NO_WRAP leaves out line breaks, so the text is one line; decodeString reverses it with
        // the same flag.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeString(String text) {
        // Base64.decode throws IllegalArgumentException on text that is not valid Base64.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
