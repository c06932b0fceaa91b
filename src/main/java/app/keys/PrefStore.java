/*
 * Maps small numeric ids to fixed key strings and reads or writes values through MmkvStorage. Byte
 * arrays are converted to a string with DeviceInfo.encodeBytes before storing. On loading they are
 * passed through DeviceInfo.decodeString. The byte ids are 19, 20, 21, 22 and 24, and the int
 * slots are 12 and 23. Unknown ids are ignored on store and yield an empty array or zero on load.
 */
package app.keys;

import android.content.Context;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.download.util.MmkvStorage;

import com.gg.deviceinfo.DeviceInfo;

public final class PrefStore {
    /**
     * Takes a context but performs no work.
     */
    public static void init(Context context) {
    }

    public static byte[] loadBytes(int id) {
        String key;
        switch (id) {
            case 19:
                key = StringDecoder2.decode(new byte[]{}, 117);
                break;
            case 20:
                key = StringDecoder.decode(new byte[]{}, 42);
                break;
            case 21:
                key = StringDecoder2.decode(new byte[]{}, 0);
                break;
            case 22:
                key = StringDecoder2.decode(new byte[]{}, 30);
                break;
            case 24:
                key = StringDecoder2.decode(new byte[]{}, 82);
                break;
            // An id outside the listed cases returns an empty array without touching storage.
            default:
                return "".getBytes();
        }
        // A missing key yields the empty default, which is still handed to decodeString.
        String raw = MmkvStorage.getString(key, "");
        return DeviceInfo.decodeString(raw);
    }

    public static void storeInt(int slot, int value) {
        String key;
        // Only slots 12 and 23 store anything, and any other slot returns without writing.
        if (slot != 12) {
            if (slot != 23) {
                return;
            }
            key = StringDecoder.decode(new byte[]{}, 133);
        } else {
            key = StringDecoder.decode(new byte[]{}, 194);
        }
        MmkvStorage.putInt(key, value);
    }

    public static int loadInt(int slot) {
        // Any exception from key lookup or storage is printed and reported as 0, so callers cannot
        // tell a failure from a stored zero.
        try {
            String key;
            if (slot != 12) {
                if (slot != 23) {
                    return 0;
                }
                key = StringDecoder2.decode(new byte[]{}, 227);
            } else {
                key = StringDecoder2.decode(new byte[]{}, 215);
            }
            return MmkvStorage.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void storeBytes(int id, byte[] data) {
        String key;
        switch (id) {
            case 19:
                key = StringDecoder.decode(new byte[]{}, 18);
                break;
            case 20:
                key = StringDecoder2.decode(new byte[]{}, 227);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 242);
                break;
            case 22:
                key = StringDecoder2.decode(new byte[]{}, 99);
                break;
            case 24:
                key = StringDecoder.decode(new byte[]{}, 177);
                break;
            default:
                return;
        }
        // The data is first encoded to text, because this store writes it as a string.
        MmkvStorage.putString(key, DeviceInfo.encodeBytes(data));
    }
}
