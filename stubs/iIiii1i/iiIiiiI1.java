package iIiii1i;

/**
 * Stand-in: OkHttp's RequestBody under the renamed name app/http uses; hands on to okhttp3.
 */
public class iiIiiiI1 {
    final okhttp3.RequestBody real;

    iiIiiiI1(okhttp3.RequestBody real) {
        this.real = real;
    }

    /** create(MediaType, String) */
    public static iiIiiiI1 iIIII1I1(i11IIIi1 type, String content) {
        return new iiIiiiI1(okhttp3.RequestBody.create(content, type == null ? null : type.real));
    }

    /** create(MediaType, byte[]) */
    public static iiIiiiI1 i1iI1iIi(i11IIIi1 type, byte[] content) {
        return new iiIiiiI1(okhttp3.RequestBody.create(content, type == null ? null : type.real));
    }
}
