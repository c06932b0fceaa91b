/*
 * Checks that PaySdkAdapter configures the pay SDK on its first payment and reports an order line,
 * then forwards tracker events. SdkBridge records each call as a space-separated string in reports
 * and each event's params in eventParams.
 */
package com.gg.stats.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.sdk.host.AdSdkManager;
import framework.bridge.sdk.api.SdkBridge;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaySdkAdapterTest {

    // A payment configures the pay SDK once and reports an order with the price; tracker events go to it too.
    @Test
    public void payAndEventsReachPaySdk() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        PaySdkAdapter adapter = new PaySdkAdapter();
        // reports is static and would otherwise still hold lines from earlier tests, which would
        // shift the indices read below.
        SdkBridge.reports.clear();
        long before = System.currentTimeMillis();
        adapter.pay(6.0, 60.0, 5);
        assertTrue(SdkBridge.configured);
        // A limit of -1 keeps trailing empty fields, so field positions stay fixed.
        String[] pay = SdkBridge.reports.get(0).split(" ", -1);
        assertEquals("pay", pay[0]);
        long orderId = Long.parseLong(pay[1]);
        // The order id is the current time in milliseconds plus 455; if before is 1000, the id
        // must lie between 1455 and the time after the call plus 455.
        assertTrue(orderId >= before + 455 && orderId <= System.currentTimeMillis() + 455);
        // Field 2 is the count 5 and field 4 the price 6.0; the 60.0 argument is not checked here.
        assertEquals("5", pay[2]);
        assertEquals("6.0", pay[4]);

        HashMap<String, String> params = new HashMap<>();
        params.put("lv", "3");
        adapter.onSdkEvent("level_up", params);
        assertEquals("event level_up", SdkBridge.reports.get(1));
        assertEquals(params, SdkBridge.eventParams.get(0));
    }
}
