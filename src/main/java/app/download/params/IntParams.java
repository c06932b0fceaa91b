/*
 * Extends the base parameter map with one extra entry holding the integer value as decimal text.
 */
package app.download.params;

import stringcodec.StringDecoder;

import java.util.HashMap;

public class IntParams extends ParamBase {
    public int value = 0;

    @Override
    public void fillMap(HashMap<String, String> map) {
        super.fillMap(map);
        map.put(StringDecoder.decode(new byte[]{}, 149), String.valueOf(this.value));
    }
}
