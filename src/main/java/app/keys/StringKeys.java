/*
 * Holds seven string constants built once in a static initializer. Each is built from decode,
 * which reverses a chained XOR over a byte array.
 */
package app.keys;

public class StringKeys {
    public static final String keyA;
    public static final String keyB;
    public static final String keyC;
    public static final String keyD;
    public static final String keyE;
    public static final String keyF;
    public static final String keyG;

    static {
        keyA = new String(decode(new byte[]{}, 0));
        keyB = new String(decode(new byte[]{}, 38));
        keyC = new String(decode(new byte[]{}, 159));
        new String(decode(new byte[]{}, 132));
        keyD = new String(decode(new byte[]{}, 112));
        new String(decode(new byte[]{}, 112));
        keyE = new String(decode(new byte[]{}, 46));
        keyF = new String(decode(new byte[]{}, 143));
        keyG = new String(decode(new byte[]{}, 84));
        new String(decode(new byte[]{}, 90));
    }

    // Undoes the chained XOR in place; the first byte is XORed with the key.
    public static byte[] decode(byte[] data, Integer key) {
        // Runs from the last byte down, so each byte is XORed with its predecessor before that
        // predecessor changes. For example, encoded {5, 6} with key 3 gives 6^5=3 and then 5^3=6,
        // so the result is {6, 3}.
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        // The byte cast keeps only the low eight bits of the key's effect.
        data[0] = (byte) (data[0] ^ key.intValue());
        return data;
    }
}
