/*
 * Base64 for strings: the text is encoded as UTF-8 bytes into single-line Base64, and decoded
 * bytes are read back as UTF-8, so decoding an encoded string returns the same string.
 */
package app.download.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Codec {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
