/*
 * Base parameter holder whose fillMap writes the count and label into a string map. Subclasses
 * call super first and then add their own entries, and describe renders the finished map.
 */
package app.download.params;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.HashMap;

public class ParamBase {
    public int count = 0;
    public String label = "";

    public void setCount(int count) {
        this.count = count;
    }

    public void fillMap(HashMap<String, String> map) {
        map.put(StringDecoder2.decode(new byte[]{}, 92), String.valueOf(getCount()));
        map.put(StringDecoder.decode(new byte[]{}, 28), getLabel());
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Builds a fresh map on each call, so the text reflects the field values at that moment.
     */
    public String describe() {
        HashMap<String, String> map = new HashMap<>();
        fillMap(map);
        return map.toString();
    }
}
