package iIiii1i;

/**
 * Stand-in: OkHttp's Request under the renamed name app/http uses; hands on to okhttp3.
 */
public class ii1i1 {
    final okhttp3.Request real;

    ii1i1(okhttp3.Request real) {
        this.real = real;
    }

    /** Request.Builder */
    public static class ii1I111_2 {
        final okhttp3.Request.Builder real = new okhttp3.Request.Builder();

        /** url */
        public ii1I111_2 iII1Ii1i(String url) {
            real.url(url);
            return this;
        }

        /** headers */
        public ii1I111_2 ii1IiIi(i1I1I1I headers) {
            real.headers(headers.real);
            return this;
        }

        /** post */
        public ii1I111_2 i1IIii1(iiIiiiI1 body) {
            real.post(body.real);
            return this;
        }

        /** get */
        public ii1I111_2 iIiii1i() {
            real.get();
            return this;
        }

        /** build */
        public ii1i1 i1i1I11i() {
            return new ii1i1(real.build());
        }
    }
}
