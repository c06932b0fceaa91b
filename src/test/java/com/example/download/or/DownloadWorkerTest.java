package com.example.download.or;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.lib.util.download.DownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    // The queued worker runs at once, but every input key is a hidden string (""), so the nine values
    // overwrite one another and the url it reads is the package name: okhttp refuses it (DownloadWorker.java:107).
    @Test
    public void queuedDownloadRunsAndFailsOnItsHiddenInputKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest("http://127.0.0.1:9/game.apk");
        request.setDescription("game");
        request.setFileName("game.apk");

        DownloadManager.getInstance(app).enqueue(request);
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("http://127.0.0.1:9/game.apk").get();
        assertEquals(WorkInfo.State.FAILED, work.get(0).getState());
    }
}
