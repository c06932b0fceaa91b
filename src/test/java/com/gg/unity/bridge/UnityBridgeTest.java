/*
 * Drives UnityBridgeActivity the way the Unity game does: the test calls its public methods and
 * reads the last entry in UnityPlayer.sentMessages. open() initialises the ad host, marks plug-ins
 * loaded with none present, sets an adult quota level and clears sent messages, then builds a
 * resumed activity; close() takes it down. lastMessage drains the main looper first because
 * results are posted to it. Ads run on a test adapter, game-server calls go to a local
 * MockWebServer, and notifications, a survey page and the word filter are checked on the same
 * activity.
 */
package com.gg.unity.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.gg.plugin.base.BaseSdkPlugin;
import com.gg.sdk.SdkBridge;
import com.gg.u.config.XmlConfigParser;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import ad.proxy.bridge.AdHostTest;
import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.ClickGuard;
import ad.proxy.bridge.NativeAdProxy;
import ad.proxy.bridge.SplashAdManager;
import ad.proxy.bridge.ViewClickCallback;
import app.config.GameSdkManager;
import app.config2.AppConfig;
import app.config.MediaConfig;
import app.download.util.Prefs;
import app.idcard.UpdateManager;
import app.sdk.host.AdSdkManager;
import app.splash.launch.OrderRequest;
import sdk.ads.core.nativead.NativeAdData;
import com.gg.xjjtfv.WebViewActivity;
import sdk.core.lib.res.IdResources;

/** The main game activity as Unity uses it: calls in, results out through EventBus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityBridgeTest {

    /**
     * The controller is kept so that close() can take the same activity through pause, stop and
     * destroy.
     */
    ActivityController<UnityBridgeActivity> controller;
    UnityBridgeActivity activity;

    @Before
    public void open() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        // The vivo plug-in's in-game setup (SdkManager.initContext -> PaySdk.init) stops at
        // MmkvStorage's hidden store id: the game activity opens here with no channel plug-in.
        GameSdkManager.sharedManager().pluginsLoaded = true;
        // Marking plug-ins as loaded with an empty list keeps GameSdkManager from loading its own;
        // tests add any plug-in they need.
        GameSdkManager.sharedManager().plugins.clear();
        // the minors' limit is on: an adult's level passes it without the stored level (MmkvStorage)
        SdkBridge.quota = null;
        SdkBridge.getQuota().level = 18;
        // sentMessages is static, so it is cleared before the activity is built, leaving only this
        // test's messages.
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private String lastMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 of each sent message is the payload the tests compare.
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[2];
    }

    @Test
    public void keysAreOffWhilePausedAndBack600msAfterResume() {
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        controller.pause();
        // While paused, keys are disabled and onKeyDown rejects the back key, code 4.
        assertFalse(activity.getKeyEnable());
        assertFalse(activity.onKeyDown(4, null));
        controller.resume();
        // Resuming does not enable keys at once; they come back only after 600 ms of looper time.
        assertFalse(activity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void aPayResultReachesUnityAndTheLostOrderStore() {
        // No pay plug-in answers pay type 1, so PaySdk's order comes back at once as failed (-2); the
        // result words are hidden (""), so PayResultCallUnity takes its first branch and keeps the order.
        activity.orderPay(5, 1, 3, "extra");
        // The message sent to Unity begins with the order id 5.
        assertTrue(lastMessage().startsWith("5"));
        assertArrayEquals(new int[]{5}, activity.GetPayList());
        // The failed order leaves its id in the pay list and one entry in the lost trade id list;
        // the two clears below empty both lists.
        assertEquals(1, activity.GetLostTradeIdList().length);
        activity.ClearPayList(5);
        activity.ClearTradeIdList("");
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, activity.GetLostTradeIdList().length);
    }

    @Test
    public void anOrderReachesThePluginOfItsPayTypeWithItsPrice() {
        final List<MediaConfig> paid = new ArrayList<>();
        // Pay type 107 routes the orders to this plug-in, which only collects them.
        BaseSdkPlugin plugin = new BaseSdkPlugin() {
            public int getChannelId() { return 107; }
            public void pay(Activity activity, MediaConfig order) { paid.add(order); }
        };
        XmlConfigParser.ConfigItem item = new XmlConfigParser.ConfigItem();
        item.setId(2);
        item.setType(300);
        // Fee item id 2 with price 300 lets an order for id 2 without a price take 300 from the
        // plug-in's config.
        plugin.productConfig.items.add(item);
        GameSdkManager.sharedManager().plugins.add(plugin);
        activity.orderPay(1, 107, 600, "lv1");
        activity.orderPay(2, 107); // no price: the plug-in's fee info has it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(600, paid.get(0).getFlags());
        // The price is carried in flags and the pay type in position.
        assertEquals(107, paid.get(0).getPosition());
        assertEquals(300, paid.get(1).getFlags());
    }

    @Test
    public void walletOrderAndChargeStatusFollowStoredChoices() {
        Prefs.init(activity);
        activity.setPayWxFirst();
        // Both wallet choices write the same preference, 1 for setPayWxFirst and 0 for
        // setPayZfbFirst.
        assertEquals(1, Prefs.getInt("", "", -1)); // the layout type MessageDialog reads
        activity.setPayZfbFirst();
        assertEquals(0, Prefs.getInt("", "", -1));
        UpdateManager.getInstance().savedLevel = 0;
        assertEquals(0, activity.getChargeStatus());
        UpdateManager.getInstance().savedLevel = 20; // the real-name check's saved age level
        // The charge status is 0 for a saved level of 0 and 1 for a saved level of 20.
        assertEquals(1, activity.getChargeStatus());
    }

    @Test
    public void adEventsReachUnity() {
        EventBus.getDefault().post(new OrderRequest("reward", 1, "p", "cb", "ch", "video", 0, 0, 0, "x", false));
        assertEquals("reward", lastMessage());
        EventBus.getDefault().post(new OrderRequest("reward", 1, "p", "cb", "ch", "video", 0, 3, 0, "x", false));
        // The same request, differing only in the eighth argument (0 or 3), reaches Unity as the
        // plain name "reward" in one case and as JSON text in the other.
        assertTrue(lastMessage().startsWith("{"));
    }

    /** The game's rewarded video on the test ad network; "" stands for the host's hidden id key (SplashAdManager:696). */
    static final String AD = "{\"\":\"7\",\"id\":\"7\",\"name\":\"reward\",\"platform\":\"test\",\"adType\":\"video\",\"type\":\"reward\"}";

    private AdHostTest.TestAdapter adNetwork() {
        // Resets the proxy and the host's ad items and adapters, loads TestAdapter by class name
        // and returns the instance it recorded as last created, whose calls the tests inspect.
        NativeAdProxy.instance = null;
        SplashAdManager host = SplashAdManager.obtain();
        host.adItems.clear();
        host.adapters.clear();
        host.loadAdapter(AdHostTest.TestAdapter.class.getName());
        return AdHostTest.TestAdapter.last;
    }

    @Test
    public void theGameOpensAnAdNotLoadedYetByLoadingItFirst() {
        AdHostTest.TestAdapter network = adNetwork();
        assertFalse(activity.isAdReady("reward"));
        activity.openAd(AD);
        // Opening an ad that is not loaded makes the adapter load it and then open it, in that
        // order, after which it is ready.
        assertEquals(Arrays.asList("load", "open"), network.calls);
        assertTrue(activity.isAdReady("reward"));
    }

    @Test
    public void eachOfTheGamesOpenCallsOpensALoadedAdWithoutClosingIt() {
        AdHostTest.TestAdapter network = adNetwork();
        SplashAdManager.obtain().loadAd(AD);
        // Clearing the recorded load keeps only the calls made by the four open methods below.
        network.calls.clear();
        activity.openAd(AD, 0, 0, 0, 0);
        activity.openYsAd(AD, 0, 0, 0, 0);
        activity.openYsAd(AD, 0, 0, 0, 0, 0);
        activity.showMsgAD("", AD);
        // Each of the four entry points opens the already loaded ad once and none of them closes
        // it.
        assertEquals(Arrays.asList("open", "open", "open", "open"), network.calls);
    }

    @Test
    public void aRewardedVideosStartClickAndResultReachUnity() {
        AdHostTest.TestAdapter network = adNetwork();
        activity.openAd(AD);
        // the ad network shows the video, the player clicks it and closes it when watched
        network.loaded.reportShow();
        // Showing sends "truevideo", a click sends "reward", and closing the watched video sends a
        // JSON result.
        assertEquals("truevideo", lastMessage());
        network.loaded.reportClick();
        assertEquals("reward", lastMessage());
        network.loaded.reportClose();
        assertTrue(lastMessage().startsWith("{"));
    }

    @Test
    public void onlyALoadedAdThatDidNotFailCloseOrExpireIsReady() {
        adNetwork();
        // With platform "none" no adapter takes the ad, so it never becomes ready.
        activity.openAd(AD.replace("test", "none"));
        assertFalse(activity.isAdReady("reward"));
        activity.openAd(AD);
        AdParam ad = SplashAdManager.obtain().getAdItemById(7);
        ad.onLoadFailed("", "");
        // The checks build on each other: the ad stays not ready after load failure, after
        // markClosed and after destroy, but only the first check isolates a single cause.
        assertFalse(activity.isAdReady("reward"));
        ad.markClosed();
        assertFalse(activity.isAdReady("reward"));
        ad.destroy();
        assertFalse(activity.isAdReady("reward"));
    }

    @Test
    public void exposureAndClickOfAShownBannerReportWithoutClosingIt() {
        adNetwork();
        String banner = AD.replace("video", "banner");
        SplashAdManager.obtain().loadAd(banner);
        AdParam ad = SplashAdManager.obtain().getAdItemById(7);
        NativeAdData data = new NativeAdData(activity, ad);
        data.setImage(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        NativeAdProxy.getInstance().putNativeData(7, data);
        assertTrue(NativeAdProxy.getInstance().openEmbeddedAd(ad, new ViewClickCallback() {
            @Override public android.app.Activity getActivity() { return activity; }
            @Override public void onViewAction(android.view.View view, String box) { }
        }));
        // The click count is read before the click so the test can check for exactly one more.
        int clicks = ClickGuard.getInstance().totalCount;
        UnityPlayer.sentMessages.clear();
        activity.exposure("7", banner);
        // Exposure of the shown banner sends "truebanner" to Unity.
        assertEquals("truebanner", lastMessage());
        activity.xyxAdClickExposure(true, banner);
        assertEquals(clicks + 1, ClickGuard.getInstance().totalCount);
        assertTrue(NativeAdProxy.getInstance().sdk.shownViews.containsKey(7));
        // After exposure and a click the view is still in shownViews, so neither closed it; the
        // ad's state is 3.
        assertEquals(3, ad.getState());
    }

    @Test
    public void aGameServerCallReachesUnity() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[0,\"nick\",\"tip\"]"));
        // Binding to loopback with port 0 lets the system pick a free port, whose URL the activity
        // then uses.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            activity.setGameSystemUrl(server.url("/game").toString());
            activity.netCashLogin();
            // takeRequest waits up to 5 seconds for the request the activity sends off the main
            // thread.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(request.getBody().readUtf8().contains("netCashLogin"));
            int sent = UnityPlayer.sentMessages.size();
            // The reply is handled off the main thread and its result posted, so the loop waits up
            // to 50 × 100 ms = 5 s, idling the looper each time, until a new message appears.
            for (int i = 0; i < 50 && UnityPlayer.sentMessages.size() == sent; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The reply array [0, "nick", "tip"] reaches Unity as its items joined with no
            // separator.
            assertEquals("0nicktip", lastMessage());
        } finally {
            // The server is shut down in finally, so a failed assertion does not leave it running.
            server.shutdown();
        }
    }

    @Test
    public void theChannelIsTheConfiguredChannelId() {
        AppConfig.instance = null; // read app_config.xml afresh
        // The configured channel id is returned as the string "107".
        assertEquals("107", activity.getChannel());
    }

    // the survey page's JavaScript reward comes back as the page's result and reaches Unity as code 16
    @Test
    public void aSurveyPageRewardReachesUnity() {
        activity.openSurveyH5("http://127.0.0.1:9/survey.html");
        // The activity starts WebViewActivity for a result; the page is built from that same
        // intent so the result can be routed back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        ((WebViewActivity.JsBridge) shadowOf((WebView) page.findViewById(IdResources.webView)).getJavascriptInterface("")).giveReward("gold");

        // Passing the page's result code and intent back to the activity is what makes it send
        // "2gold" to Unity.
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("2gold", lastMessage());
    }

    // the game's notification shows at its time with its content
    @Test
    public void theGamesNotificationShowsAtItsTime() {
        // Notification id 7 is due 500 ms from now.
        activity.notifyNotification(7, "come back", System.currentTimeMillis() + 500, 0, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Right after idling there is still no notification 7; advancing the looper by 500 ms
        // shows it with its content.
        assertNull(notifications.getNotification(7));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("come back", shadowOf(notifications.getNotification(7)).getContentText());
    }

    // the game server's filter words are kept and masked
    @Test
    public void wordFilterMasksTheServersWords() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[\"bad\"]"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            activity.setGameSystemUrl(server.url("/game").toString());
            // The filter words arrive on another thread, so the loop polls up to 50 × 100 ms = 5 s
            // of real time until "bad" is masked.
            activity.wordFilterUpdate();
            server.takeRequest(5, TimeUnit.SECONDS);
            for (int i = 0; i < 50 && activity.wordFilter("a bad word").contains("bad"); i++) {
                Thread.sleep(100);
            }
            // Each letter of a listed word becomes an asterisk, so "bad" becomes "***" and the
            // other words stay as they were.
            assertEquals("a *** word", activity.wordFilter("a bad word"));
        } finally {
            server.shutdown();
        }
    }
}
