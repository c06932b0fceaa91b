package ii1I111.ii1I111.ii1I111.i11i111i.i11i111i;

import stringcodec.StringDecoder;

/** Another name of the hidden-string stand-in; hands on to {@link StringDecoder}. */
public final class i11i111i_2 {

    private i11i111i_2() {
    }

    public static String i11i111i(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
