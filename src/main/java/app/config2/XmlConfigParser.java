/*
 * Walks a configuration XML string once with a pull parser, matching each tag name against strings
 * from StringDecoder and StringDecoder2. Entries inside the values section fill values, one
 * element's text is split into names, and one element's attribute is appended to attributeRefs.
 * Results stay on the public fields, and lastInput turns a repeated identical input into a no-op.
 */
package app.config2;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class XmlConfigParser {
    /**
     * Not cleared by parse, so entries from each distinct input accumulate here, as they do in
     * attributeRefs.
     */
    public final ArrayList<String> names = new ArrayList();
    public final ArrayList<String> attributeRefs = new ArrayList();
    /**
     * Reset to null for each new input, and stays null when no values section appears.
     */
    public HashMap<String, String> values;
    public String lastInput;

    public void parse(String xml) {
        // The same input as last time is not parsed again.
        if (this.lastInput == null || !this.lastInput.equals(xml)) {
            this.values = null;
            XmlPullParser newPullParser = Xml.newPullParser();
            // Encodes with the platform default charset, yet setInput below is told an explicit
            // encoding instead of detecting one.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xml.getBytes());
            OptionsHolder options = null;
            ArrayList arrayList = null;
            boolean inValues = false;
            try {
                newPullParser.setInput(byteArrayInputStream, StringDecoder.decode(new byte[]{}, 220));
                int eventType = newPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = newPullParser.getName();
                        if (StringDecoder2.decode(new byte[]{}, 13).equals(name)) {
                            arrayList = new ArrayList();
                        } else if (StringDecoder.decode(new byte[]{}, 100).equals(name)) {
                            arrayList = new ArrayList();
                        } else if (StringDecoder.decode(new byte[]{}, 59).equals(name)) {
                            arrayList = new ArrayList();
                        } else if (StringDecoder.decode(new byte[]{}, 66).equals(name)) {
                            arrayList = new ArrayList();
                        } else if (StringDecoder2.decode(new byte[]{}, 229).equals(name)) {
                            arrayList = new ArrayList();
                        } else if (StringDecoder2.decode(new byte[]{}, 130).equals(name)) {
                            HashMap hashMap = new HashMap();
                            int attributeCount = newPullParser.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                hashMap.put(newPullParser.getAttributeName(i), newPullParser.getAttributeValue(i));
                            }
                            // Each matching element replaces the previous holder.
                            options = new OptionsHolder(hashMap);
                        } else if (StringDecoder2.decode(new byte[]{}, 155).equals(name)) {
                            // Tested before the inValues check, so a repeated occurrence starts a
                            // fresh map and drops the entries read so far.
                            this.values = new HashMap();
                            inValues = true;
                        } else if (inValues) {
                            // Inside the values section every element is stored by its tag name.
                            this.values.put(name, newPullParser.nextText());
                        } else if (StringDecoder2.decode(new byte[]{}, 35).equals(name)) {
                            // nextText leaves the parser on this element's end tag, which the
                            // following next() skips, and it throws if the element has child
                            // elements.
                            String nextText = newPullParser.nextText();
                            if (nextText.length() > 0) {
                                // split takes a regular expression and drops trailing empty
                                // strings, so three items joined by two separators add three
                                // entries.
                                String[] split = nextText.split(StringDecoder2.decode(new byte[]{}, 182));
                                if (split.length > 0) {
                                    Collections.addAll(this.names, split);
                                }
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 132).equals(name)) {
                            // Looked up with a null namespace; when the attribute is absent,
                            // nothing is added.
                            name = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 69));
                            if (name != null) {
                                this.attributeRefs.add(name);
                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        String name = newPullParser.getName();
                        if (StringDecoder.decode(new byte[]{}, 132).equals(name)) {
                            if (arrayList != null) {
                                arrayList.add(options);
                            }
                        } else if (StringDecoder2.decode(new byte[]{}, 76).equals(name)) {
                            // Until this end tag, every start tag not matched by an earlier branch
                            // is stored into values.
                            inValues = false;
                        }
                    }
                    eventType = newPullParser.next();
                }
            } catch (XmlPullParserException | IOException e) {
                // Fields filled before the error are kept and lastInput is still set, so the same
                // input is not retried.
                e.printStackTrace();
            }
            this.lastInput = xml;
        }
    }
}
