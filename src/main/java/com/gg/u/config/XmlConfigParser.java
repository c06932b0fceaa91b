/*
 * Loads an XML configuration by reading its text from the app's private files or, failing that,
 * its assets, then walks it once with a pull parser. Text of ordinary elements is kept in
 * attributes keyed by tag name. Each block of one particular element kind is collected into a
 * ConfigItem and appended to items. The lookup methods scan items in insertion order. Neither the
 * list nor the map is cleared, so a second call to parse adds to the results of earlier calls.
 */
package com.gg.u.config;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfigParser {

    public List<ConfigItem> items = new ArrayList<ConfigItem>();
    public String xmlText = null;
    /**
     * Maps a tag name to its trimmed text; when a tag repeats, the later value replaces the
     * earlier one.
     */
    public HashMap<String, String> attributes = new HashMap<String, String>();

    public void parse(Context context, String assetName) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Read the XML content from a private file, falling back to the assets
            String assetText = readText(context, assetName);

            // Both sources failed here, and the earlier state, including xmlText, is left as it
            // was.
            if (assetText == null) {
                return;
            }

            xmlText = assetText;
            parser.setInput(new StringReader(assetText));
            int eventType = parser.getEventType();

            // Top-level elements store their text in attributes; one element kind opens a ConfigItem block
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    // The parser moves past the start tag before the name checks, so each branch
                    // below starts from the event that follows the tag.
                    eventType = parser.next();
                    if (StringDecoder2.decode(new byte[] {}, 197).equals(tagName)) {
                        // Only this element's own text is skipped; its children are still handled
                        // on later passes as if they were top-level elements.
                        continue;
                    }
                    if (StringDecoder2.decode(new byte[] {}, 39).equals(tagName)) {
                        // The item is created on the first child that has text, so a block with no
                        // such child adds nothing. A child with an unknown tag still creates an
                        // item, with id 0, type 0 and empty name and value.
                        ConfigItem current = null;
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                String startTag = parser.getName();
                                // The event after the start tag is consumed here; the loop then advances once more
                                if (parser.next() == XmlPullParser.TEXT) {
                                    String text = parser.getText();
                                    if (text != null) {
                                        String value = text.trim();
                                        if (current == null) {
                                            current = new ConfigItem();
                                        }
                                        // Repeated children overwrite earlier values. If parseInt
                                        // or parseFloat fails on text such as "abc", the exception
                                        // goes to the outer catch and ends the whole parse,
                                        // keeping the items added before it.
                                        if (StringDecoder2.decode(new byte[] {}, 83).equals(startTag)) {
                                            current.setId(Integer.parseInt(value));
                                        } else if (StringDecoder2.decode(new byte[] {}, 5).equals(startTag)) {
                                            current.setType(Integer.parseInt(value));
                                        } else if (StringDecoder.decode(new byte[] {}, 98).equals(startTag)) {
                                            current.setName(value);
                                        } else if (StringDecoder2.decode(new byte[] {}, 54).equals(startTag)) {
                                            current.setValue(value);
                                        } else if (StringDecoder.decode(new byte[] {}, 218).equals(startTag)) {
                                            // The score is parsed, so bad text still aborts the
                                            // parse, but setScore discards the value.
                                            current.setScore(Float.parseFloat(value));
                                        }
                                    }
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                String endTag = StringDecoder2.decode(new byte[] {}, 89);
                                // The children's own closing tags do not match and are stepped
                                // over; if the document ends before this tag, the item is dropped.
                                if (endTag.equals(parser.getName())) {
                                    if (current != null) {
                                        items.add(current);
                                    }
                                    break;
                                }
                            }
                            eventType = parser.next();
                        }
                        // eventType still holds the block's end tag here, so the outer loop's next
                        // call moves past it.
                        continue;
                    }
                    // Whitespace between a container's start tag and its first child also comes
                    // back from next() as text, so such elements are stored with an empty string.
                    if (eventType == XmlPullParser.TEXT) {
                        String text = parser.getText();
                        if (text != null) {
                            String value = text.trim();
                            attributes.put(tagName, value);
                        }
                    }
                    continue;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any failure is logged and stops parsing; whatever was already stored stays.
            String msg = e.toString();
            Log.e(StringDecoder.decode(new byte[] {}, 183), msg);
        }
    }

    public List<ConfigItem> getItems() {
        return items;
    }

    /**
     * Returns the first item that matches both id and type, or null. For id 5 and type 2, an item
     * with id 5 and type 1 is passed over.
     */
    public ConfigItem findItem(int id, int type) {
        for (ConfigItem item : items) {
            if (item != null && item.getId() == id && item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    public ConfigItem findItemById(int id) {
        for (ConfigItem item : items) {
            if (item != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Tries the private file first. A missing file throws FileNotFoundException, which is an
     * IOException, so control falls through to the assets. Each buffer is sized by available() and
     * filled with one read call, and the bytes are decoded with the platform default charset.
     * Returns null only after both attempts fail.
     */
    public final String readText(Context context, String fileName) {
        try {
            FileInputStream fis = context.openFileInput(fileName);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (IOException e) {
            // Ignore, try assets
        }

        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getXmlText() {
        return xmlText;
    }

    public int getItemCount() {
        return items.size();
    }

    public static class ConfigItem {
        public int id;
        public int type;
        public String name = "";
        public String value = "";

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getId() {
            return id;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setScore(float score) {
            // Value is ignored
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
