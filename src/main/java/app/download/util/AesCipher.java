/*
 * Decrypts bytes with a key string that is padded or cut to 16 bytes. Those same 16 bytes serve as
 * both the key and the IV. The algorithm and transformation names come from StringDecoder.
 * decryptBase64 unpacks Base64 text, calls decrypt, and turns the plaintext into a String,
 * yielding "" instead of null on failure.
 */
package app.download.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class AesCipher {
    /**
     * Charset used only by toKeyBytes to turn the key string into bytes; decryptBase64 uses the
     * platform default for its own conversions.
     */
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 67));

    static {
        StringDecoder.decode(new byte[]{}, 30);
        StringDecoder2.decode(new byte[]{}, 221);
    }

    public static byte[] decrypt(byte[] dataBytes, String secretKey) {
        try {
            byte[] keyBytes = toKeyBytes(secretKey);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 233));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 213));
            // Reusing keyBytes as the IV means a given key string always decrypts with the same
            // IV, so an encrypter must use that same IV.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
            return cipher.doFinal(dataBytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any failure, such as a bad key, padding or transformation, prints the trace and yields
        // null, which decryptBase64 checks for.
        return null;
    }

    // Pads or truncates the key to 16 bytes, padding with '0'.
    public static byte[] toKeyBytes(String secretKey) {
        // Example: "abc" gives 'a','b','c' followed by thirteen '0' characters (byte 0x30); a key
        // longer than 16 bytes keeps only its first 16.
        byte[] strBytes = secretKey.getBytes(charset);
        byte[] keyBytes = new byte[16];
        for (int i = 0; i < keyBytes.length; i++) {
            if (strBytes.length > i) {
                keyBytes[i] = strBytes[i];
            } else {
                keyBytes[i] = '0';
            }
        }
        return keyBytes;
    }


    public static String decryptBase64(String encrypted, String secretKey) {
        // NO_WRAP only affects line breaks; malformed Base64 makes Base64.decode throw rather than
        // return null.
        byte[] data = Base64.decode(encrypted.getBytes(), Base64.NO_WRAP);
        if (data != null) {
            byte[] dataResult = decrypt(data, secretKey);
            if (dataResult != null) {
                return new String(dataResult);
            }
        }
        // Reached when decrypt returned null, so callers cannot tell a failure from an empty
        // plaintext.
        return "";
    }


}
