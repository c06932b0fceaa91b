/*
 * Before each test, subscribes to the shared EventTracker and records every event as its id
 * followed by its params map. Tests send events through the static Analytics API, the
 * StatsReporter helpers or PluginManager directly, then compare the recorded strings, so the order
 * of delivery matters. One test also checks that PluginManager's appointed listener hears only the
 * event name it registered for, while the tracker's subscribers still receive every event.
 */
package com.gg.plugins;

import static org.junit.Assert.assertEquals;

import com.gg.sw.nse.Analytics;

import analytics.events.EventTracker;
import analytics.events.StatsFacade;
import app.sdk.host.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private final List<String> seen = new ArrayList<>();

    @Before
    public void listen() {
        EventTracker.getTracker().addListener(new EventTracker.EventListener() {
            @Override
            public void onEvent(String eventId, Map<String, String> params) {
                // Appending a Map to a String uses its toString, so "reward" with gold=5 is
                // recorded as "reward{gold=5}".
                seen.add(eventId + params);
            }
        });
    }

    // The static API hands events to PluginManager, which passes them to the tracker's subscribers.
    @Test
    public void staticApiEventsReachSubscribers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("gold", "5");
        Analytics.trackEventWithMap("reward", params);
        assertEquals("[reward{gold=5}]", seen.toString());
    }

    // The launch-funnel reporter sends through the same static API; the one-argument form has no params.
    @Test
    public void hostReporterEventsReachSubscribers() {
        StatsReporter.report("agree");
        StatsReporter.reportEvent("tap");
        // report sends an empty map ("agree{}"), while reportEvent puts the event name in as both
        // key and value ("tap{tap=tap}").
        assertEquals("[agree{}, tap{tap=tap}]", seen.toString());
    }

    // The single monitor listener hears only the event it registered for.
    @Test
    public void appointedListenerHearsOnlyItsEvent() {
        final List<String> heard = new ArrayList<>();
        PluginManager.getInstance().setAppointEventListener("boss", new StatsFacade.Listener() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> params) {
                heard.add(eventName + params);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("hp", "0");
        PluginManager.getInstance().trackEvent("minion", params);
        PluginManager.getInstance().trackEvent("boss", params);
        assertEquals("[boss{hp=0}]", heard.toString());
        // The minion event skips the appointed listener but still reaches the tracker's
        // subscribers, ahead of boss.
        assertEquals("[minion{hp=0}, boss{hp=0}]", seen.toString());
    }
}
