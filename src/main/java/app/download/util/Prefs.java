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

    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 67), Context.MODE_PRIVATE);
        }

    }

    public static void putBoolean(String keySub1, String keySub2, boolean value) {
        Prefs.preferences.edit().putBoolean(buildKey(keySub1, keySub2), value).commit();
    }

    public static boolean getBoolean(String keySub1, String keySub2, boolean defValue) {
        return Prefs.preferences.getBoolean(buildKey(keySub1, keySub2), defValue);
    }

    public static void putInt(String keySub1, String keySub2, int value) {
        Prefs.preferences.edit().putInt(buildKey(keySub1, keySub2), value).commit();
    }

    public static int getInt(String keySub1, String keySub2, int defValue) {
        return Prefs.preferences.getInt(buildKey(keySub1, keySub2), defValue);
    }

    public static void putString(String keySub1, String keySub2, String value) {
        Prefs.preferences.edit().putString(buildKey(keySub1, keySub2), value).commit();
    }

    public static String getString(String keySub1, String keySub2, String defValue) {
        return Prefs.preferences.getString(buildKey(keySub1, keySub2), defValue);
    }

    public static String buildKey(String keySub1, String keySub2) {
        return keySub1 + keySub2;
    }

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

    public static HashMap<String, HashMap<String, String>> getMapOfMaps(String keySub1) {
        String str = Prefs.preferences.getString(keySub1, "");
        if (str.length() > 0) {
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(str);

                for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    String jsonString = jsonObject.getString(key);
                    result.put(key, jsonToMap(jsonString));
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            return null;
        }
    }


    public static <K, V> void putMap(String keySub1, Map<K, V> inputMap) {
        SharedPreferences.Editor editor = Prefs.preferences.edit();
        try {
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            editor.putString(keySub1, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        editor.apply();
    }
}
