/*
 * Registers a listener on the shared event tracker, then makes the game-facing helper calls for
 * level start and finish, player level, a value event and a params event. It checks which event
 * ids and parameter maps the tracker saw, in call order.
 */
package com.gg.analytics2;

import static org.junit.Assert.assertEquals;

import com.gg.analytics.AnalyticsHelper;

import analytics.events.EventTracker;
import app.sdk.host.AdSdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    // The game's level, player-level and event calls reach the stats plug-in side (PluginManager) as events.
    @Test
    public void gameCallsAreCopiedToPluginManager() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        final List<String> names = new ArrayList<>();
        final List<Map<String, String>> params = new ArrayList<>();
        // The listener fills two parallel lists, so index 3 holds the shop event and index 4 the
        // equip event.
        EventTracker.getTracker().addListener(new EventTracker.EventListener() {
            @Override
            public void onEvent(String eventId, Map<String, String> p) {
                names.add(eventId);
                params.add(p);
            }
        });

        AnalyticsHelper.startLevel2("7");
        AnalyticsHelper.finishLevel2("7", "300");
        AnalyticsHelper.setPlayerLevel2(4);
        AnalyticsHelper.trackEventWithValue("shop", "sword");
        HashMap<String, String> extra = new HashMap<>();
        extra.put("slot", "2");
        AnalyticsHelper.trackEventWithParams("equip", extra);
        // the prefix of level events is a hidden string (""), so the level name stands alone
        assertEquals("[7, 7, 4, shop, equip]", names.toString());
        // A value event arrives as a one-entry map from the event name to its value.
        assertEquals("sword", params.get(3).get("shop"));
        // A params event carries the caller's entries unchanged; equals compares entries, so a
        // copied map also passes.
        assertEquals(extra, params.get(4));
    }
}
