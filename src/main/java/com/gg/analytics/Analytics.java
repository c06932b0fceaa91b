package com.gg.analytics;

import com.gg.soa.umeng.UmengReporter;

import java.util.Map;

// The update flow's name for UmengReporter's timed events: hands on to it.
public final class Analytics {

    public static void report(String event) {
        UmengReporter.trackAccountEvent(event);
    }

    public static void reportWithParams(String event, Map<String, Object> params) {
        UmengReporter.trackEventWithExtras(event, params);
    }
}
