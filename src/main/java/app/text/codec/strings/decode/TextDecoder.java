package app.text.codec.strings.decode;

import stringcodec.StringDecoder;

/** Another name of the hidden-string stand-in; hands on to {@link StringDecoder}. */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
