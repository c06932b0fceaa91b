/*
 * Checks that XmlValueMap reads the root's direct children by tag name, gives the default for an
 * empty element or one nested deeper, and gives null for text that does not parse.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlValueMapTest {
    @Test
    public void readsRootChildrenWithDefaults() {
        XmlValueMap map = XmlValueMap.fromXml("<config><orientation>1</orientation><empty/><g><x>2</x></g></config>");
        assertEquals("1", map.getValue("orientation", "0"));
        assertEquals("0", map.getValue("empty", "0"));
        assertEquals("-", map.getValue("x", "-"));
        // Empty input and an unclosed root both give null rather than an empty map.
        assertNull(XmlValueMap.fromXml(""));
        assertNull(XmlValueMap.fromXml("<config>"));
    }
}
