package iIiii1i;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in: OkHttp's OkHttpClient under the renamed name app/http uses; hands on to okhttp3.
 */
public class i1i1II1 {
    final okhttp3.OkHttpClient real;

    i1i1II1(okhttp3.OkHttpClient real) {
        this.real = real;
    }

    /** newCall */
    public i11i1111_2 i1I1ii11(ii1i1 request) {
        return new i11i1111_2(real.newCall(request.real));
    }

    /** OkHttpClient.Builder */
    public static class ii1I111_2 {
        final okhttp3.OkHttpClient.Builder real = new okhttp3.OkHttpClient.Builder();

        /** connectTimeout */
        public ii1I111_2 iIIII1I1(long timeout, TimeUnit unit) {
            real.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public ii1I111_2 ii1IiIi(long timeout, TimeUnit unit) {
            real.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public ii1I111_2 i1IIii1(long timeout, TimeUnit unit) {
            real.writeTimeout(timeout, unit);
            return this;
        }

        /** proxy */
        public ii1I111_2 i11i1II(Proxy proxy) {
            real.proxy(proxy);
            return this;
        }

        /** build */
        public i1i1II1 ii1I111() {
            return new i1i1II1(real.build());
        }
    }
}
