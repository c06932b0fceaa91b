/*
 * Checks that AssetTextReader returns an asset's whole text, matched against the same file read
 * straight from the source tree, and an empty string for an asset that does not exist.
 */
package app.download.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetTextReaderTest {
    @Test
    public void readsAssetTextOrEmptyWhenAbsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory, so the test has to run from the module's
        // root.
        String expected = new String(Files.readAllBytes(Paths.get("src/main/assets/app_config.xml")), StandardCharsets.UTF_8);
        // Guards against an empty file, which would match a missing asset's result.
        assertTrue(expected.length() > 0);
        assertEquals(expected, AssetTextReader.readAssetText("app_config.xml", app));
        assertEquals("", AssetTextReader.readAssetText("absent.json", app));
    }
}
