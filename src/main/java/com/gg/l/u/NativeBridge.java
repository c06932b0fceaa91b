package com.gg.l.u;

import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.SplashAdManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON of an embedded ad request (the form AdParam parses) from the position and its layout,
 * with the id of the ad loaded at that position.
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
            for (AdParam ad : SplashAdManager.obtain().adItems.values()) {
                if (positionId.equals(ad.getPositionId())) json.put("id", String.valueOf(ad.getId()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
