package app.common.lib.util.strings;

import stringcodec.StringDecoder;

/** Another name of the hidden-string stand-in; hands on to {@link StringDecoder}. */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decrypt(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
