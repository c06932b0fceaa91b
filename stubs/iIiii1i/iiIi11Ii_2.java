package iIiii1i;

import java.io.IOException;

/**
 * Stand-in: OkHttp's Callback under the renamed name app/http uses.
 */
public interface iiIi11Ii_2 {
    /** onFailure */
    void ii1I111(i11i1111_2 call, IOException e);

    /** onResponse */
    void i11i111i(i11i1111_2 call, i1iiII1i response) throws IOException;
}
