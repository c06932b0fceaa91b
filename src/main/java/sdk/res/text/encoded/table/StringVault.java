package sdk.res.text.encoded.table;

import stringcodec.StringDecoder;

/** Another name of the hidden-string stand-in; hands on to {@link StringDecoder}. */
public final class StringVault {

    private StringVault() {
    }

    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
