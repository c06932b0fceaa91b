package com.gg.unity.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.gg.plugin.base.BaseSdkPlugin;
import com.gg.sdk.SdkBridge;
import com.gg.u.config.XmlConfigParser;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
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

import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.download.util.Prefs;
import app.idcard.UpdateManager;
import app.sdk.host.AdSdkManager;
import app.splash.launch.OrderRequest;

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
        // the minors' limit is on: an adult's level passes it without the stored level (MmkvStorage)
        SdkBridge.quota = null;
        SdkBridge.getQuota().level = 18;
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
        // No pay plug-in answers pay type 1, so PaySdk's order comes back at once as failed (-2); the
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
    public void anOrderReachesThePluginOfItsPayTypeWithItsPrice() {
        final List<MediaConfig> paid = new ArrayList<>();
        BaseSdkPlugin plugin = new BaseSdkPlugin() {
            public int getChannelId() { return 107; }
            public void pay(Activity activity, MediaConfig order) { paid.add(order); }
        };
        XmlConfigParser.ConfigItem item = new XmlConfigParser.ConfigItem();
        item.setId(2);
        item.setType(300);
        plugin.productConfig.items.add(item);
        GameSdkManager.sharedManager().plugins.add(plugin);
        activity.orderPay(1, 107, 600, "lv1");
        activity.orderPay(2, 107); // no price: the plug-in's fee info has it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(600, paid.get(0).getFlags());
        assertEquals(107, paid.get(0).getPosition());
        assertEquals(300, paid.get(1).getFlags());
    }

    @Test
    public void walletOrderAndChargeStatusFollowStoredChoices() {
        Prefs.init(activity);
        activity.setPayWxFirst();
        assertEquals(1, Prefs.getInt("", "", -1)); // the layout type MessageDialog reads
        activity.setPayZfbFirst();
        assertEquals(0, Prefs.getInt("", "", -1));
        UpdateManager.getInstance().savedLevel = 0;
        assertEquals(0, activity.getChargeStatus());
        UpdateManager.getInstance().savedLevel = 20; // the real-name check's saved age level
        assertEquals(1, activity.getChargeStatus());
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
}
