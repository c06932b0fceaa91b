package iIiii1i;

/**
 * Stand-in: OkHttp's Headers under the renamed name app/http uses; hands on to okhttp3.
 */
public class i1I1I1I {
    final okhttp3.Headers real;

    i1I1I1I(okhttp3.Headers real) {
        this.real = real;
    }

    /** Headers.Builder */
    public static class ii1I111_2 {
        final okhttp3.Headers.Builder real = new okhttp3.Headers.Builder();

        /** add */
        public ii1I111_2 ii1I111(String name, String value) {
            real.add(name, value);
            return this;
        }

        /** build */
        public i1I1I1I i11i1111() {
            return new i1I1I1I(real.build());
        }
    }
}
