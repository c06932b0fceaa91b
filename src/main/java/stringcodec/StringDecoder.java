package stringcodec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's hidden-string decoder: it decodes nothing.
 * The bytes it is given come back as UTF-8 text and the key is ignored,
 * so a hidden string is "" at run time.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
