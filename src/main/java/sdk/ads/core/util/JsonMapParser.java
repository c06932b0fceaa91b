/*
 * Turns a flat JSON object string into a map of string keys to string values, using org.json to
 * parse it. It never returns null; empty or null input gives an empty map.
 */
package sdk.ads.core.util;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapParser {
    public static HashMap<String,String> parseJsonToMap(String jsonStr)
    {
        HashMap<String,String> map= new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray names=jsonObject.names();
                // names() is null for an empty object
                if (names != null) {
                    for(int i=0;i<names.length();i++)
                    {
                        // Each value is read with getString, so the map holds strings, not nested
                        // JSON types.
                        map.put(names.getString(i),jsonObject.getString(names.getString(i)));
                    }
                }

            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        return map;
    }
}
