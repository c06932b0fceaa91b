/*
 * Static helpers over one SharedPreferences file opened by init. Until init runs, preferences is
 * null. Typed get and put methods join a prefix and suffix into the key. The map helpers store
 * nested string maps as JSON text, and getMapOfMaps reads back what putMap wrote.
 */
package app.download.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stringcodec.StringDecoder2;

public class Prefs {
    public static SharedPreferences preferences;

    /**
     * Only the first call opens the file; later calls with other contexts change nothing.
     */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 67), Context.MODE_PRIVATE);
        }

    }

    public static void putBoolean(String prefix, String suffix, boolean value) {
        // commit writes synchronously before returning, unlike putMap, which uses apply.
        Prefs.preferences.edit().putBoolean(buildKey(prefix, suffix), value).commit();
    }

    public static boolean getBoolean(String prefix, String suffix, boolean defValue) {
        return Prefs.preferences.getBoolean(buildKey(prefix, suffix), defValue);
    }

    public static void putInt(String prefix, String suffix, int value) {
        Prefs.preferences.edit().putInt(buildKey(prefix, suffix), value).commit();
    }

    public static int getInt(String prefix, String suffix, int defValue) {
        return Prefs.preferences.getInt(buildKey(prefix, suffix), defValue);
    }

    public static void putString(String prefix, String suffix, String value) {
        Prefs.preferences.edit().putString(buildKey(prefix, suffix), value).commit();
    }

    public static String getString(String prefix, String suffix, String defValue) {
        return Prefs.preferences.getString(buildKey(prefix, suffix), defValue);
    }

    public static String buildKey(String prefix, String suffix) {
        // Plain concatenation, so ("a","bc") and ("ab","c") name the same key "abc".
        return prefix + suffix;
    }

    /**
     * Invalid JSON gives an empty map. A failure partway through keeps the entries already copied.
     */
    public static HashMap<String, String> jsonToMap(String mapJsonStr) {
        HashMap<String, String> result = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(mapJsonStr);

            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static HashMap<String, HashMap<String, String>> getMapOfMaps(String prefKey) {
        // A missing key reads as "", so both absent and empty values return null below.
        String str = Prefs.preferences.getString(prefKey, "");
        if (str.length() > 0) {
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(str);

                for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // For a nested object, getString returns its JSON text. For example,
                    // {"a":{"x":"1"}} yields "{\"x\":\"1\"}" for key "a", which jsonToMap turns
                    // into {x=1}.
                    String jsonString = jsonObject.getString(key);
                    result.put(key, jsonToMap(jsonString));
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On a parse error, returns whatever outer entries were built before the failure.
            return result;
        } else {
            return null;
        }
    }


    public static <K, V> void putMap(String key, Map<K, V> inputMap) {
        SharedPreferences.Editor editor = Prefs.preferences.edit();
        try {
            // JSONObject converts nested Maps into nested objects, so a map of string maps saved
            // here can be read by getMapOfMaps. The key is used as given, without buildKey.
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            editor.putString(key, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // apply runs even if conversion failed, and then nothing is written.
        editor.apply();
    }
}
