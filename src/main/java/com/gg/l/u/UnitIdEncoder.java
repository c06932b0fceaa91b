package com.gg.l.u;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes an ad unit id for the ad record (Base64 of its UTF-8 bytes).
 */
public class UnitIdEncoder {
    public static String encode(String unitId) {
        if (unitId == null) {
            return "";
        }
        return Base64.encodeToString(unitId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
