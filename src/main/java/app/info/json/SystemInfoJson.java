package app.info.json;

import android.os.Build;

import stringcodec.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope of one upload batch: system facts plus the (empty) event array that
 * EventUploadManager fills, under the same key it reads it back with.
 */
public class SystemInfoJson {
    public static SystemInfoJson instance;

    public static SystemInfoJson getInstance() {
        if (instance == null) {
            instance = new SystemInfoJson();
        }
        return instance;
    }

    public JSONObject buildInfo() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("os", "android");
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put(StringDecoder2.decode(new byte[]{}, 209), new JSONArray());
        return info;
    }
}
