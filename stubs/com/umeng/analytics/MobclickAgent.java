package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent (the vendor SDK can't be had): a small working replacement
 * with the called members only. It sends nothing; it keeps the events, pages, profile and session
 * states it is given in public lists and fields, so a try or a test can read them.
 */
public class MobclickAgent {

    public enum PageMode {
        LEGACY_MANUAL
    }

    /** One event as it was given: id, attributes (may be null), value (0 when none). */
    public static class Event {
        public final String id;
        public final Map<String, ?> attributes;
        public final int value;

        Event(String id, Map<String, ?> attributes, int value) {
            this.id = id;
            this.attributes = attributes == null ? null : new HashMap<>(attributes);
            this.value = value;
        }
    }

    public static final List<Event> events = new ArrayList<>();
    public static final List<String> pages = new ArrayList<>();
    public static final List<String> firstLaunchEvents = new ArrayList<>();
    public static String profileId;
    public static String profileProvider;
    public static boolean resumed;
    public static boolean processKilled;
    public static PageMode pageMode;

    public static synchronized void onResume(Context context) {
        resumed = true;
    }

    public static synchronized void onPause(Context context) {
        resumed = false;
    }

    public static synchronized void onKillProcess(Context context) {
        processKilled = true;
    }

    public static synchronized void onPageStart(String page) {
        pages.add("start:" + page);
    }

    public static synchronized void onPageEnd(String page) {
        pages.add("end:" + page);
    }

    public static synchronized void onProfileSignIn(String id) {
        onProfileSignIn(null, id);
    }

    public static synchronized void onProfileSignIn(String provider, String id) {
        profileProvider = provider;
        profileId = id;
    }

    public static synchronized void onProfileSignOff() {
        profileProvider = null;
        profileId = null;
    }

    public static synchronized void onEventObject(Context context, String id, Map<String, Object> attributes) {
        events.add(new Event(id, attributes, 0));
    }

    public static synchronized void onEvent(Context context, String id) {
        events.add(new Event(id, null, 0));
    }

    public static synchronized void onEventValue(Context context, String id, Map<String, String> attributes, int value) {
        events.add(new Event(id, attributes, value));
    }

    public static synchronized void setFirstLaunchEvent(Context context, List<String> ids) {
        firstLaunchEvents.addAll(ids);
    }

    public static synchronized void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
