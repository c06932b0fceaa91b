/*
 * Checks the Umeng plug-in against static recording fields on the Umeng classes. Init must raise
 * the pre-init, init and game-agent flags and set manual page mode, and the later page, profile
 * and purchase calls must land in those fields in order. The second test sends a range of pay
 * sources through the five-argument pay and reads the last word of each recorded call to check how
 * each source is mapped.
 */
package com.gg.analytics.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.sdk.host.AdSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    // As the hub drives the plug-in: init sets Umeng up, then pages, profile and purchases reach Umeng.
    @Test
    public void pluginSetsUpUmengAndPassesCallsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The hub singleton gets the application before the plug-in's own lifecycle calls run.
        AdSdkManager.sharedInstance().init(app);
        UmengAnalytics plugin = new UmengAnalytics();
        plugin.applicationOnCreate(app);
        assertTrue(plugin.init(app));
        assertTrue(UMConfigure.preInitialized && UMConfigure.initialized && UMGameAgent.initialized);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);

        plugin.onResume(null);
        assertTrue(MobclickAgent.resumed);
        plugin.onPageStart("shop");
        plugin.onPageEnd("shop");
        assertEquals("[start:shop, end:shop]", MobclickAgent.pages.toString());
        plugin.profileSignIn("qq", "u1");
        assertEquals("u1", MobclickAgent.profileId);

        // The recorded calls live in a static list, so earlier entries are cleared to leave only
        // the two calls below.
        UMGameAgent.calls.clear();
        plugin.buy("sword", 1, 30.0);
        plugin.pay(6.0, 60.0, 5);
        // The three-argument pay records source 5 as 25: 5 lies in 1..29, so it is shifted up by
        // 20.
        assertEquals("[buy sword 1 30.0, pay 6.0 60.0 25]", UMGameAgent.calls.toString());
    }

    // Pay sources: 1..29 -> 21..49, 100..149 -> 50..99, anything else -> 1.
    @Test
    public void paySourceIsMappedIntoUmengRange() {
        UmengAnalytics plugin = new UmengAnalytics();
        UMGameAgent.calls.clear();
        int[] sources = {1, 29, 30, 99, 100, 149, 150, 0, -3};
        for (int source : sources) {
            plugin.pay(1.0, "gem", 2, 0.5, source);
        }
        StringBuilder mapped = new StringBuilder();
        // Only the source is kept from each recorded call, taken as its last space-separated word.
        for (String call : UMGameAgent.calls) {
            mapped.append(call.substring(call.lastIndexOf(' ') + 1)).append(',');
        }
        // Traced in order: 1 and 29 give 21 and 49, 30 and 99 fall outside both ranges and give 1,
        // 100 and 149 give 50 and 99, and 150, 0 and -3 all give 1.
        assertEquals("21,49,1,1,50,99,1,1,1,", mapped.toString());
    }
}
