package iIiii1i;

import java.io.IOException;

/**
 * Stand-in: OkHttp's Response under the renamed name app/http uses; hands on to okhttp3.
 */
public class i1iiII1i {
    final okhttp3.Response real;

    i1iiII1i(okhttp3.Response real) {
        this.real = real;
    }

    /** code */
    public int i1IIii1() {
        return real.code();
    }

    /** message */
    public String i1I1IIii() {
        return real.message();
    }

    /** body */
    public Body ii1IiIi() {
        return new Body(real.body());
    }

    @Override
    public String toString() {
        return real.toString();
    }

    /** ResponseBody */
    public static class Body {
        final okhttp3.ResponseBody real;

        Body(okhttp3.ResponseBody real) {
            this.real = real;
        }

        /** string */
        public String i1IIiII() throws IOException {
            return real.string();
        }
    }
}
