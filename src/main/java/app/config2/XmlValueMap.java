/*
 * Loads the direct child elements of an XML document's root into a map of tag name to text.
 * fromXml returns null for empty input or a parse failure, and getValue falls back to a default.
 */
package app.config2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValueMap {
    public final HashMap<String, String> values = new HashMap();

    public static XmlValueMap fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlValueMap xmlValueMap = new XmlValueMap();
        return xmlValueMap.loadXml(xml) ? xmlValueMap : null;
    }

    public final boolean loadXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // With external entities turned off, the parser does not fetch content that the
            // document names from outside.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // Parsers without these features are used as they are.
        }
        try {
            Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
            if (documentElement != null) {
                NodeList childNodes = documentElement.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node item = childNodes.item(i);
                    if (item != null && item.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) item;
                        // Only the first child node counts: a text child gives its content, while
                        // an element child gives a null value that is still stored.
                        if (element.getFirstChild() != null) {
                            // A repeated tag name overwrites the earlier value, and values is
                            // never cleared, so loading again into one instance merges the
                            // results.
                            this.values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // A root with no child elements still counts as success.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getValue(String key, String defaultValue) {
        // containsKey tells a stored null apart from a missing key, so a key stored as null
        // returns null, not defaultValue.
        return this.values.containsKey(key) ? this.values.get(key) : defaultValue;
    }
}
