package com.gg.unity.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.HashMap;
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

import app.config.GameSdkManager;
import app.config2.AppConfig;
import app.sdk.host.AdSdkManager;
import app.splash.launch.OrderRequest;
import com.gg.xjjtfv.WebViewActivity;
import sdk.core.lib.res.IdResources;

/** The main game activity as Unity uses it: calls in, results out through EventBus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityBridgeTest {

    ActivityController<UnityBridgeActivity> controller;
    UnityBridgeActivity activity;

    @Before
    public void open() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        // The vivo plug-in's in-game setup (SdkManager.initContext -> PaySdk.init) stops at
        // MmkvStorage's hidden store id: the game activity opens here with no channel plug-in.
        GameSdkManager.sharedManager().pluginsLoaded = true;
        GameSdkManager.sharedManager().plugins.clear();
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
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[2];
    }

    @Test
    public void keysAreOffWhilePausedAndBack600msAfterResume() {
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        controller.pause();
        assertFalse(activity.getKeyEnable());
        assertFalse(activity.onKeyDown(4, null));
        controller.resume();
        assertFalse(activity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void aPayResultReachesUnityAndTheLostOrderStore() {
        // No pay plug-in answers pay type 3, so PaySdk's order comes back at once as failed (-2); the
        // result words are hidden (""), so PayResultCallUnity takes its first branch and keeps the order.
        activity.orderPay(5, 1, 3, "extra");
        assertTrue(lastMessage().startsWith("5"));
        assertArrayEquals(new int[]{5}, activity.GetPayList());
        assertEquals(1, activity.GetLostTradeIdList().length);
        activity.ClearPayList(5);
        activity.ClearTradeIdList("");
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, activity.GetLostTradeIdList().length);
    }

    @Test
    public void adEventsReachUnity() {
        EventBus.getDefault().post(new OrderRequest("reward", 1, "p", "cb", "ch", "video", 0, 0, 0, "x", false));
        assertEquals("reward", lastMessage());
        EventBus.getDefault().post(new OrderRequest("reward", 1, "p", "cb", "ch", "video", 0, 3, 0, "x", false));
        assertTrue(lastMessage().startsWith("{"));
    }

    @Test
    public void aGameServerCallReachesUnity() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[0,\"nick\",\"tip\"]"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            activity.setGameSystemUrl(server.url("/game").toString());
            activity.netCashLogin();
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(request.getBody().readUtf8().contains("netCashLogin"));
            int sent = UnityPlayer.sentMessages.size();
            for (int i = 0; i < 50 && UnityPlayer.sentMessages.size() == sent; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("0nicktip", lastMessage());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void theChannelIsTheConfiguredChannelId() {
        AppConfig.instance = null; // read app_config.xml afresh
        assertEquals("107", activity.getChannel());
    }

    // the survey page's JavaScript reward comes back as the page's result and reaches Unity as code 16
    @Test
    public void aSurveyPageRewardReachesUnity() {
        activity.openSurveyH5("http://127.0.0.1:9/survey.html");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        ((WebViewActivity.JsBridge) shadowOf((WebView) page.findViewById(IdResources.webView)).getJavascriptInterface("")).giveReward("gold");

        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("2gold", lastMessage());
    }

    // the game's notification shows at its time with its content
    @Test
    public void theGamesNotificationShowsAtItsTime() {
        activity.notifyNotification(7, "come back", System.currentTimeMillis() + 500, 0, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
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
            activity.wordFilterUpdate();
            server.takeRequest(5, TimeUnit.SECONDS);
            for (int i = 0; i < 50 && activity.wordFilter("a bad word").contains("bad"); i++) {
                Thread.sleep(100);
            }
            assertEquals("a *** word", activity.wordFilter("a bad word"));
        } finally {
            server.shutdown();
        }
    }
}
