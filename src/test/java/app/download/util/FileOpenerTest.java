/*
 * Checks that FileOpener starts a viewing activity for a file in app storage with a content URI
 * from the app's FileProvider, a read grant and a new-task flag.
 */
package app.download.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {
    // a finished download is handed out through the app's FileProvider
    @Test
    public void opensDownloadThroughFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "game.apk");
        // Creates the file empty so the path exists.
        new FileOutputStream(file).close();

        FileOpener.openFile(app, file);

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("content", intent.getData().getScheme());
        // The authority is the package name, so the provider has to be declared under exactly that
        // authority in the manifest.
        assertEquals(app.getPackageName(), intent.getData().getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Starting an activity from the application context rather than from an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
