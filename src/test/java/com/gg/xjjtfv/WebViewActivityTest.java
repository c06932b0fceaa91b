package com.gg.xjjtfv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.update.data.UpdateInfo;
import sdk.core.lib.res.IdResources;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    // the agreement link opens the page; a download the page starts is confirmed and handed to WorkManager
    @Test
    public void opensAgreementPageAndQueuesConfirmedDownload() throws Exception {
        // what the manifest's WorkManagerInitializer does at start (Robolectric starts no providers)
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().build(), new WorkManagerTaskExecutor(Runnable::run), true));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateInfo.getInstance().userAgreementUrls = new String[]{"http://127.0.0.1:9/agreement.html"};
        UpdateInfo.getInstance().showUserAgreement(game, 0);
        Intent intent = shadowOf(game).getNextStartedActivity();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(IdResources.webView);
        assertEquals("http://127.0.0.1:9/agreement.html", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/game.apk", "", "", "", 10);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> work = WorkManager.getInstance(page).getWorkInfosByTag("http://127.0.0.1:9/game.apk").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("com.example.download.or.DownloadWorker"));
    }
}
