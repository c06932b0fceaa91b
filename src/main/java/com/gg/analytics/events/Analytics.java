package com.gg.analytics.events;

import com.gg.sn.bridge.AnalyticsBridge;

import java.util.Map;

// The ad click guard's name for AnalyticsBridge.trackEvents: hands on to it.
public final class Analytics {

    public static void track(String event, Map<String, Object> params) {
        AnalyticsBridge.trackEvents(event, params);
    }
}
