/*
 * Covers PaySdk's order flow against static state that setUp resets before each test: the ad host,
 * GameSdkManager, Prefs, SdkBridge's callback and quota, and NativeSigner's values. Every order
 * result reaches the SdkBridge result callback and is collected in results, so tests read the
 * status, count, price and path an order came back with. The tests cover routing by pay type, the
 * minors' spending limit and trade parameters kept by trade id. They also cover calls that end in
 * linkage or resource errors, and the popup plug-in, which turns available once its config file
 * exists.
 */
package com.gg.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.gg.pay.popup.PayPopup;
import com.gg.sdk.SdkBridge;
import com.gg.signing.NativeSigner;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.config.ReportQueueManager;
import app.download.util.Prefs;
import app.sdk.host.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    private Application app;
    private Activity activity;
    /**
     * Each MediaConfig passed to the result callback is appended in order, so index 0 is the first
     * result of a test.
     */
    private final List<MediaConfig> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each singleton is nulled before its init or first use, so every test builds fresh
        // instances instead of reusing state from the previous test.
        AdSdkManager.instance = null;
        AdSdkManager.sharedInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdkManager.manager = null;
        Prefs.preferences = null;
        Prefs.init(app);
        SdkBridge.eventCallback = null;
        SdkBridge.quota = null;
        NativeSigner.values.clear();
        // Registered last, after the bridge's other static state has been cleared.
        SdkBridge.setResultCallback(results::add);
    }

    @After
    public void tearDown() {
        NativeSigner.values.clear();
    }

    /**
     * Orders carry the item count in count and the price in flags; the tests read getFlags() back
     * as the price.
     */
    private MediaConfig order(int count, int price) {
        MediaConfig order = new MediaConfig();
        order.setCount(count);
        order.setFlags(price);
        return order;
    }

    @Test
    public void orderPayGoesToThePluginOfItsPayType() {
        SdkBridge.getQuota().level = 18; // an adult passes the minors' limit without the stored level
        PaySdk.getInstance().orderPay(1, 600, 107, "shop");
        MediaConfig result = results.get(0);
        // the vivo plug-in answers "not ready" (-2) before its in-game setup
        assertEquals(-2, result.getStatus());
        // The result keeps the count, the price (in flags) and the path given to orderPay.
        assertEquals(1, result.getCount());
        assertEquals(600, result.getFlags());
        assertEquals("shop", result.getPath());
    }

    @Test
    public void minorOverTheLimitGetsAFailedOrderAndTheTips() {
        SdkBridge.getQuota().level = 10;
        // A level of 10 with a price of 6000 goes over the minors' limit: the order returns with
        // status 1 and the tips dialog is left showing.
        PaySdk.getInstance().orderPay(1, 6000, 107, "shop");
        assertEquals(1, results.get(0).getStatus());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tradeParamsAreKeptByTradeIdAndReadOnce() {
        PaySdk pay = PaySdk.getInstance();
        pay.orderPay(1, 600, 107, "item1", "6.00", 1, "Gems", "CNY", "ex1");
        MediaConfig paid = order(1, 600);
        paid.setSubtitle("T100");
        paid.setStatus(0);
        // Queuing the paid order with status 0 and trade id T100 passes that same object to the
        // result callback.
        GameSdkManager.sharedManager().queueOrder(paid);
        assertSame(paid, results.get(0));
        HashMap<String, String> params = pay.getPayGiftParam("T100", true);
        assertTrue(params.containsValue("T100"));
        // After the first read, passing true, the map holding T100 is returned; a later read,
        // passing false, finds nothing, so the parameters are read once.
        assertNull(pay.getPayGiftParam("T100", false));
    }

    // The server check's record store (MmkvStorage) has a hidden store id, and the pay-failed
    // dialog and the pay popup's dialog (MessageDialog) have hidden layout names.
    @Test
    public void orderCheckAndDialogsStopAtHiddenNames() {
        assertThrows(LinkageError.class, () -> PaySdk.getInstance().updateOrderState("T1", 0));
        assertThrows(LinkageError.class, () -> ReportQueueManager.getInstance().saveRecord(order(1, 600)));
        assertThrows(Resources.NotFoundException.class, () -> PaySdk.getInstance().showPayFailDialog(activity, order(1, 600)));
        PayPopup popup = new PayPopup();
        // Starting the plug-in first takes showPopup past the not-started case and on to its
        // dialog.
        popup.startPlugin();
        assertThrows(Resources.NotFoundException.class, () -> popup.showPopup(activity, order(1, 600)));
    }

    @Test
    public void popupNotStartedReturnsOrderAndStartsOnceInstalled() throws Exception {
        PayPopup popup = new PayPopup();
        MediaConfig order = order(1, 600);
        popup.showPopup(activity, order);
        // A popup that was never started returns the order at once with status -2.
        assertEquals(-2, results.get(0).getStatus());
        assertFalse(popup.isAvailable(app));
        // Writes a minimal config into the app's private files, where productConfig.parse reads it
        // by name.
        try (FileOutputStream out = app.openFileOutput("popup.xml", Context.MODE_PRIVATE)) {
            out.write("<config/>".getBytes("UTF-8"));
        }
        popup.productConfig.parse(app, "popup.xml");
        assertTrue(popup.isAvailable(app));
        assertTrue(popup.isEnabled());
        // Once its config is read, the popup is enabled and GameSdkManager returns it for plug-in
        // id 13.
        assertSame(popup, GameSdkManager.sharedManager().findPlugin(13));
    }
}
