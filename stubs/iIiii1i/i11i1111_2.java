package iIiii1i;

import java.io.IOException;

/**
 * Stand-in: OkHttp's Call under the renamed name app/http uses; hands on to okhttp3.
 */
public class i11i1111_2 {
    final okhttp3.Call real;

    i11i1111_2(okhttp3.Call real) {
        this.real = real;
    }

    public i1iiII1i execute() throws IOException {
        return new i1iiII1i(real.execute());
    }

    /** enqueue */
    public void i11i111i(final iiIi11Ii_2 callback) {
        real.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.ii1I111(i11i1111_2.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.i11i111i(i11i1111_2.this, new i1iiII1i(response));
            }
        });
    }
}
