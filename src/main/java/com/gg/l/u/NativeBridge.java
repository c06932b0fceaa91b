package com.gg.l.u;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON of an embedded ad request (the form AdParam parses) from the position and its layout.
 */
public class NativeBridge {
    public static String buildAdParams(String positionId, int width, int height, int style, int interval, int flag) {
        JSONObject json = new JSONObject();
        try {
            json.put("positionId", positionId);
            json.put("width", String.valueOf(width));
            json.put("height", String.valueOf(height));
            json.put("subStyle", String.valueOf(style));
            json.put("interval", String.valueOf(interval));
            json.put("flag", String.valueOf(flag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
