/*
 * Adds three string entries after the chain above, so the map holds count, label, the integer
 * value and these three.
 */
package app.download.params.extra;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.download.params.IntParams;

import java.util.HashMap;

public class ExtraParams extends IntParams {
    public String firstValue;
    public String secondValue;
    public String thirdValue;

    @Override
    public void fillMap(HashMap<String, String> map) {
        super.fillMap(map);
        // Fields left unset are null and go into the map as null values.
        map.put(StringDecoder2.decode(new byte[]{}, 146), this.firstValue);
        map.put(StringDecoder.decode(new byte[]{}, 36), this.secondValue);
        map.put(StringDecoder.decode(new byte[]{}, 72), this.thirdValue);
    }
}
