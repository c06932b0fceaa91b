/*
 * Adds two string entries after the count and label written by the base chain.
 */
package app.download.params.extra;

import stringcodec.StringDecoder2;
import app.download.params.DefaultParams;

import java.util.HashMap;

public class TokenParams extends DefaultParams {
    public String primaryValue;
    public String secondaryValue;

    @Override
    public void fillMap(HashMap<String, String> map) {
        super.fillMap(map);
        // The secondary value is written before the primary, and unset fields go in as null map
        // values.
        map.put(StringDecoder2.decode(new byte[]{}, 165), this.secondaryValue);
        map.put(StringDecoder2.decode(new byte[]{}, 28), this.primaryValue);
    }
}
