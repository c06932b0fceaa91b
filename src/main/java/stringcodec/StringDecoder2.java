package stringcodec;

/** Second name of the hidden-string stand-in; hands on to {@link StringDecoder}. */
public final class StringDecoder2 {

    private StringDecoder2() {
    }

    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
