/*
 * Parameter type that adds no entries beyond the base count and label.
 */
package app.download.params;

import java.util.HashMap;

public class DefaultParams extends ParamBase {
    @Override
    public void fillMap(HashMap<String, String> map) {
        super.fillMap(map);
    }
}
