package ii1I111.ii1I111.ii1I111.i11i111i.i11i111i;

import stringcodec.StringDecoder;

/** Another name of the hidden-string stand-in; hands on to {@link StringDecoder}. */
public final class ii1I111_2 {

    private ii1I111_2() {
    }

    public static String i11i111i(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
