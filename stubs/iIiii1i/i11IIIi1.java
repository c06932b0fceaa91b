package iIiii1i;

/**
 * Stand-in: OkHttp's MediaType under the renamed name app/http uses; hands on to okhttp3.
 */
public class i11IIIi1 {
    final okhttp3.MediaType real;

    i11IIIi1(okhttp3.MediaType real) {
        this.real = real;
    }

    /** parse: null when the text is no media type */
    public static i11IIIi1 iIIII1I1(String type) {
        okhttp3.MediaType real = okhttp3.MediaType.parse(type);
        return real == null ? null : new i11IIIi1(real);
    }
}
