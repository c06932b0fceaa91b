package com.gg.u.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmlConfigParserTest {

    // The product config is read from the app's private files; its top-level tag texts become
    // attributes. The item tag names are hidden (""), so no product item is read in this build.
    @Test
    public void parseReadsPrivateFileIntoAttributes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = context.openFileOutput("fee.xml", Context.MODE_PRIVATE)) {
            out.write("<config><appId>105</appId><item><id>1</id><type>600</type></item></config>".getBytes("UTF-8"));
        }
        XmlConfigParser parser = new XmlConfigParser();
        parser.parse(context, "fee.xml");

        assertEquals("105", parser.attributes.get("appId"));
        assertEquals(0, parser.getItemCount());
        assertNull(parser.findItem(1, 600));
    }

    @Test
    public void missingFileLeavesConfigUnread() {
        XmlConfigParser parser = new XmlConfigParser();
        parser.parse(RuntimeEnvironment.getApplication(), "absent.xml");
        assertNull(parser.getXmlText());
    }
}
