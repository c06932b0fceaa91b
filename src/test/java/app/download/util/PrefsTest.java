/*
 * Checks that Prefs stores a map of string maps under one key and reads back an equal map, and
 * that a key never written reads as null.
 */
package app.download.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    // the pending pay orders: a map of maps kept as JSON
    @Test
    public void mapOfMapsRoundTrip() {
        // Clears the static handle so init sets it up again for this test's application.
        Prefs.preferences = null;
        Prefs.init(RuntimeEnvironment.getApplication());
        assertNull(Prefs.getMapOfMaps("orders"));

        HashMap<String, String> order = new HashMap<>();
        order.put("amount", "6");
        order.put("product", "gem");
        HashMap<String, HashMap<String, String>> orders = new HashMap<>();
        orders.put("o1", order);
        Prefs.putMap("orders", orders);

        // Equality is by content, so the nested map has to come back with the same keys and
        // values.
        assertEquals(orders, Prefs.getMapOfMaps("orders"));
    }
}
