/*
 * Holds a string map parsed from JSON and answers lookups from it, returning an empty string for a
 * missing key or before any successful load.
 */
package ad.proxy.bridge;

import sdk.ads.core.util.JsonMapParser;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.HashMap;

public class RemoteConfig {

    public HashMap<String, String> values = null;

    public String getValue(String KEY) {
        String value = null;
        if (this.values != null) {
            value = this.values.get(KEY);
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * The parsed map is kept only if it contains one required key; otherwise the method returns
     * false and the earlier values stay.
     */
    public boolean load(String ss) {
        HashMap<String, String> map = JsonMapParser.parseJsonToMap(ss);
        if (!map.containsKey(StringDecoder.decode(new byte[]{}, 73))) {
            return false;
        }
        this.values = map;
        return true;
    }

    public String getPrimaryValue() {
        return getValue(StringDecoder2.decode(new byte[]{}, 207));
    }

    public String getSecondaryValue() {
        return getValue(StringDecoder2.decode(new byte[]{}, 119));
    }
}
