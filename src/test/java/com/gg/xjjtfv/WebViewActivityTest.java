/*
 * Checks how WebViewActivity loads the agreement URL handed to it by UpdateInfo, applies its
 * WebView settings, handles load errors and retry, confirms downloads and passes rewards back as a
 * result. Each test builds the activity from an intent that carries the page URL. It then calls
 * the WebView's registered download listener, client and JavaScript interface directly, because
 * Robolectric's shadow WebView records loads and registrations instead of running a page. The
 * first test also installs a WorkManager delegate with a synchronous executor, so the work it
 * queues can be read back by tag.
 */
package com.gg.xjjtfv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.lang.reflect.Proxy;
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
        // A bare Activity is enough as the caller here. showUserAgreement starts the next activity
        // from it, and the shadow records that intent instead of launching it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The test expects index 0 below to pick this single entry, which the load check after
        // setup confirms.
        UpdateInfo.getInstance().userAgreementUrls = new String[]{"http://127.0.0.1:9/agreement.html"};
        UpdateInfo.getInstance().showUserAgreement(game, 0);
        // getNextStartedActivity returns the intent the shadow recorded. Building WebViewActivity
        // from that exact intent tests the handoff from end to end.
        Intent intent = shadowOf(game).getNextStartedActivity();

        // setup() drives create, start and resume, so the WebView is configured and its first load
        // has been issued before any check.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(IdResources.webView);
        // The shadow only stores the URL given to loadUrl and fetches nothing, so the unreachable
        // local address does no harm.
        assertEquals("http://127.0.0.1:9/agreement.html", shadowOf(webView).getLastLoadedUrl());

        // Acts as if the page began a download of 10 bytes, with an empty user agent, content
        // disposition and MIME type.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/game.apk", "", "", "", 10);
        // The listener is expected to ask for confirmation before queuing anything.
        // getLatestDialog returns the dialog that was shown most recently.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click handler posted to the main looper. With the synchronous
        // executor installed above, the enqueue has finished before the query runs.
        shadowOf(Looper.getMainLooper()).idle();

        // The request is tagged with the download URL, so this query finds exactly it. get()
        // returns at once because the executor has already run the lookup.
        List<WorkInfo> work = WorkManager.getInstance(page).getWorkInfosByTag("http://127.0.0.1:9/game.apk").get();
        assertEquals(1, work.size());
        // WorkManager adds the worker's class name as a tag to every request built for that class,
        // so this tag names the worker that will run.
        assertTrue(work.get(0).getTags().contains("com.example.download.or.DownloadWorker"));
    }

    // the page's scripts get no local files and no plain-http parts of an https page
    @Test
    public void pageKeepsLocalFilesAndPlainHttpOut() {
        // An https page is used because the mixed-content mode only governs http resources that
        // load inside an https page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("", "https://127.0.0.1:9/event.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebSettings settings = ((WebView) page.findViewById(IdResources.webView)).getSettings();

        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        // MIXED_CONTENT_NEVER_ALLOW blocks every http sub-resource on an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }

    // an image that fails leaves the page; a load error of the page shows the retry layout, and retry loads it again
    @Test
    public void loadErrorShowsRetryThatReloads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("", "http://127.0.0.1:9/event.html"); // the url's key is a hidden string, "" at run time
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(IdResources.webView);
        View errorLayout = page.findViewById(IdResources.errorLayout);

        // a sub-resource's request: isForMainFrame() answers false
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The error argument is null, so the client has to decide from the request alone and must
        // not read the error for a sub-resource.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.GONE, errorLayout.getVisibility());
        assertEquals("http://127.0.0.1:9/event.html", shadowOf(webView).getLastLoadedUrl());

        // The four-argument form reports a failure of the page itself. -2 is
        // WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "http://127.0.0.1:9/event.html");
        assertEquals(View.VISIBLE, errorLayout.getVisibility());

        // Clicking retry is expected to hide the error layout again and load the same address.
        page.findViewById(IdResources.retryText).performClick();
        assertEquals(View.GONE, errorLayout.getVisibility());
        assertEquals("http://127.0.0.1:9/event.html", shadowOf(webView).getLastLoadedUrl());
    }

    // the page's reward call sets result 2 with the reward for the caller; a page of another site the user went on to gets no answer
    @Test
    public void jsRewardSetsResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("", "http://127.0.0.1:9/event.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(IdResources.webView);

        ((WebViewActivity.JsBridge) shadowOf(webView).getJavascriptInterface("")).giveReward("gold");

        // The result code is 2, not RESULT_OK, and the reward travels as an extra under the ""
        // key.
        assertEquals(2, shadowOf(page).getResultCode());
        assertEquals("gold", shadowOf(page).getResultIntent().getStringExtra(""));

        // Starting a page on another host should make the bridge stop answering. The second reward
        // therefore leaves the earlier "gold" result in place.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://example.com/", null);
        ((WebViewActivity.JsBridge) shadowOf(webView).getJavascriptInterface("")).giveReward("gems");
        assertEquals("gold", shadowOf(page).getResultIntent().getStringExtra(""));
    }
}
