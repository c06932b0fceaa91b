package app.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.info.json.StatsReporter;
import app.stats.config.AnalyticsStore;
import app.stats.config.NtpTimeSource;
import com.gg.sn.bridge.AnalyticsBridge;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class EventUploadManagerTest {

    private static void waitIdle(EventUploadManager manager) throws InterruptedException {
        for (int i = 0; i < 100 && manager.uploading == 1; i++) {
            Thread.sleep(50);
        }
    }

    // What runs of the pipeline here: an event goes in through the plug-in, but the event store cannot hold
    // it (the MMKV store id, database name and SQL are hidden strings); an upload round then fails cleanly.
    @Test
    public void eventIsNotStoredAndUploadRoundEndsOnUnreadableDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventUploadManager manager = EventUploadManager.getInstance();
        StatsReporter.getInstance().context = app;
        manager.initDbHelper(app);
        HashMap<String, Object> params = new HashMap<>();
        params.put("gold", 5);
        AnalyticsBridge.trackEvents("reward", params);
        assertEquals(-1, manager.getRecordCount());

        // past the gates (the connectivity service name is hidden, so the test registers it under ""; SNTP synced;
        // server keys present) the round meets a database that cannot open and must end, not stay "uploading"
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NtpTimeSource.getInstance().synced = true;
        AnalyticsStore.getInstance().sessionToken = "key";
        AnalyticsStore.getInstance().sessionId = "device";
        manager.upload();
        waitIdle(manager);
        assertEquals(0, manager.uploading);
        NtpTimeSource.getInstance().synced = false;
    }
}
