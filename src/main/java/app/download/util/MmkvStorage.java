/*
 * Key-value store backed by one MMKV instance opened by ID in multi-process mode, so writes are
 * visible across the app's processes. init must run before use. It initializes MMKV when no root
 * directory exists, runs a one-time legacy migration, and starts StartupTimer. Every getter and
 * setter reopens the store through getMMKV.
 */
package app.download.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public final class MmkvStorage {
    private MmkvStorage() {
    }

    /**
     * Guards MMKV setup and migration. It is set after StartupTimer.init, so the timer is reset on
     * every init call while migration runs only once per process.
     */
    private static boolean initialized;
    /**
     * Computed once at class load by xorDecode.
     */
    private static final String storeId = new String(xorDecode(new byte[]{}, 29));

    // Undoes the chained XOR, then applies the key to the first byte.
    private static byte[] xorDecode(byte[] data, Integer key) {
        // Walks backwards so each byte is XORed with its still-encoded predecessor, then the key
        // is XORed into byte 0. With key 1, {0x41,0x03} becomes {0x40,0x42}. The array is changed
        // in place.
        for (int i = data.length - 1; i > 0; i--) data[i] ^= data[i - 1];
        data[0] ^= key.byteValue();
        return data;
    }

    /**
     * Runs only when an int key reads 0 and a boolean key reads false. It then either copies one
     * int from the default MMKV store or imports a SharedPreferences file, and afterwards sets a
     * boolean key to true.
     */
    private static void migrateLegacyData(Context context) {
        if (getInt(StringDecoder.decode(new byte[]{}, 190), 0) == 0 && !getBoolean(StringDecoder2.decode(new byte[]{}, 101), false)) {
            // A zero int in the default store chooses the single-value copy; any other value
            // imports the whole preferences file instead.
            if (MMKV.defaultMMKV().getInt(StringDecoder2.decode(new byte[]{}, 221), 0) == 0) {
                int i = MMKV.defaultMMKV().getInt(StringDecoder2.decode(new byte[]{}, 249), 0);
                MmkvStorage.putInt(StringDecoder.decode(new byte[]{}, 215), i);
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 141), Context.MODE_PRIVATE);
                // Copies every entry of that preferences file into this store.
                MmkvStorage.getMMKV().importFromSharedPreferences(sharedPreferences);
            }
            MmkvStorage.putBoolean(StringDecoder2.decode(new byte[]{}, 173), true);
        }
    }

    public static void init(Context context) {
        if (!initialized) {
            // Skips MMKV.initialize when some other code already set up the root directory.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyData(context);
        }

        StartupTimer.getShared().init();
        initialized = true;
    }

    public static MMKV getMMKV() {
        // Every accessor uses this ID and mode, so they all read and write the same store.
        return MMKV.mmkvWithID(storeId,MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * Removes every key in this ID's store only; the default MMKV store is untouched.
     */
    public static void clear() {
        MmkvStorage.getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return MmkvStorage.getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MmkvStorage.getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return MmkvStorage.getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return MmkvStorage.getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return MmkvStorage.getMMKV().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return MmkvStorage.getMMKV().getString(key, defaultValue);
    }


    public static void putBoolean(String key, boolean value) {
        MmkvStorage.getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        MmkvStorage.getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        MmkvStorage.getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        MmkvStorage.getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        MmkvStorage.getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        MmkvStorage.getMMKV().remove(key);
    }

}
