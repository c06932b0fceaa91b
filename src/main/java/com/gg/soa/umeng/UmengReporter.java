/*
 * Sends game analytics events to the Umeng MobclickAgent and to a Kafka sender. init should run
 * first, because elapsed time is measured from the startTime it sets and Umeng is configured
 * there. The public track methods build parameters through buildTimedParams and then call
 * dispatchEvent. buildTimedParams combines device fields from buildBaseParams with elapsed
 * milliseconds and a seconds count capped at 40. dispatchEvent adds device fields again, posts to
 * Umeng with the UI context and forwards the same map to Kafka. Static flags record one-time init
 * and whether Kafka sending is still enabled.
 */
package com.gg.soa.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.sdk.analytics.kafka.KafkaSender;
import app.sdk.host.AdSdkManager;
import app.sdk.host.StatsReporter;
import app.download.util.Logger;
import app.download.util.SystemUtils;

import com.gg.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengReporter {
    /**
     * Cleared by the first Throwable from the Kafka path, and nothing in this class sets it back
     * to true.
     */
    private static boolean enabled = true;
    private static boolean initialized = false;
    private static String accountId = "";
    /**
     * Wall-clock milliseconds taken at the first init, and zero before that.
     */
    private static long startTime = 0;
    public static final String logTag = StringDecoder2.decode(new byte[]{}, 247);

    /**
     * Uses event group 0 for callers that give no group.
     */
    public static void reportKafkaEvent(String eventCode, Map<String, Object> params) {
        sendKafkaEvent(0, eventCode, params);
    }

    public static void sendKafkaEvent(int eventGroup, String eventCode, Map<String, Object> params) {
        // Events with a null or empty code are dropped before any Kafka work.
        if (!TextUtils.isEmpty(eventCode)) {
            try {
                if (enabled) {
                    // Gives the sender its own HashMap, and a null map becomes an empty one.
                    HashMap<String, Object> copy = params != null ? new HashMap<>(params) : new HashMap<>();
                    KafkaSender.kafkaEvent(eventGroup, eventCode, copy);
                }
            } catch (Throwable th) {
                // Stop sending to Kafka after the first failure.
                enabled = false;
            }
        }
    }

    public static void trackTimedEvent(String eventCode, int seconds) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decode(new byte[]{}, 61));
        sb.append(eventCode);
        Log.i(StringDecoder2.decode(new byte[]{}, 6), sb.toString());
        // A seconds value of 0 tells buildTimedParams to measure seconds itself.
        dispatchEvent(eventCode, buildTimedParams(eventCode, seconds));
    }

    public static void init(Context context) {
        // Repeated calls keep the first configuration and startTime.
        if (!initialized) {
            initialized = true;
            startTime = System.currentTimeMillis();
            UMGameAgent.init(context);
            // The app key and push secret come from the context's metadata via
            // SystemUtils.getMetaData.
            String appKey = SystemUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 118));
            String pushSecret = SystemUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 145));
            String channel = DeviceInfo.getChannel();
            Logger.log(StringDecoder2.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 210) + channel);
            UMConfigure.init(context, appKey, channel, 1, pushSecret);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setProcessEvent(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
    }

    /**
     * Device fields are written first and the caller's entries after them, so a caller key
     * matching a device key replaces it. The unique and session ids are added only when non-empty.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> params) {
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put(StringDecoder2.decode(new byte[]{}, 215), DeviceInfo.getBuildSerialOrId());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredUniqueId())) {
            eventParams.put(StringDecoder.decode(new byte[]{}, 207), DeviceInfo.getStoredUniqueId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredSessionId())) {
            eventParams.put(StringDecoder.decode(new byte[]{}, 79), DeviceInfo.getStoredSessionId());
        }
        eventParams.put(StringDecoder2.decode(new byte[]{}, 223), DeviceInfo.getDeviceModelId());
        if (params != null) {
            for (String next : params.keySet()) {
                eventParams.put(next, params.get(next));
            }
        }
        return eventParams;
    }

    public static void dispatchEvent(String eventName, Map<String, Object> params) {
        Log.i(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 96) + eventName + StringDecoder.decode(new byte[]{}, 211) + params);
        // Without a UI context the event is dropped for both Umeng and Kafka.
        Context context = AdSdkManager.sharedInstance().getContextForUi();
        if (context != null) {
            // A null map uses the plain onEvent call, and Kafka then receives an empty map.
            // Otherwise both receive the enriched map.
            if (params != null) {
                // Maps from the timed builders already hold device fields. Because params are
                // copied last, their values win on any shared key.
                HashMap<String, Object> eventParams = buildEventParams(params);
                MobclickAgent.onEventObject(context, eventName, eventParams);
                reportKafkaEvent(eventName, eventParams);
            } else {
                MobclickAgent.onEvent(context, eventName);
                reportKafkaEvent(eventName, null);
            }
        }
    }

    public static void trackAccountEvent(String eventName) {
        // Only for this one event name is accountId replaced with DeviceInfo.getWifiSsid() before
        // dispatch.
        if (StringDecoder.decode(new byte[]{}, 100).equals(eventName)) {
            accountId = DeviceInfo.getWifiSsid();
        }
        // Passing 0 seconds lets buildTimedParams derive seconds from the reporter's start time.
        dispatchEvent(eventName, buildTimedParams(eventName, 0));
    }

    public static void trackEventWithExtras(String eventCode, Map<String, Object> extras) {
        HashMap<String, Object> params = buildTimedParams(eventCode, 0);
        if (extras != null) {
            // Extras are merged last, so they overwrite any timed or device field with the same
            // key.
            params.putAll(extras);
        }
        dispatchEvent(eventCode, params);
    }

    private static HashMap<String, Object> buildTimedParams(String eventCode, int seconds) {
        HashMap<String, Object> params = buildBaseParams(null);
        // The int cast can wrap on a large gap, for example when startTime is still 0. Any
        // negative result, including one caused by a clock moved backwards, is clamped to 0.
        int elapsedMillis = (int) (System.currentTimeMillis() - startTime);
        if (elapsedMillis < 0) {
            elapsedMillis = 0;
        }
        params.put(StringDecoder.decode(new byte[]{}, 152), elapsedMillis);
        if (seconds == 0) {
            // The gap is divided by 1000, so a difference of 95,000 gives 95.
            seconds = (int) ((System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000);
        }
        // Values above 40 are capped at 40.
        if (seconds > 40) {
            // For 95 seconds this branch stores 40, the string "40" and one more fixed entry. For
            // 12 seconds the else branch stores 12 and "12" under its own keys.
            params.put(StringDecoder.decode(new byte[]{}, 211), 40);
            StringBuilder sb = new StringBuilder();
            // Appending to an empty builder turns the int into its decimal string.
            sb.append("");
            sb.append(40);
            params.put(StringDecoder2.decode(new byte[]{}, 193), sb.toString());
            params.put(StringDecoder2.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 207));
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 16), seconds);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(seconds);
            params.put(StringDecoder2.decode(new byte[]{}, 33), sb2.toString());
        }
        return params;
    }

    /**
     * Collects the same device fields as buildEventParams, but takes only String caller values.
     * buildTimedParams passes null, so only device fields are set.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> params) {
        HashMap<String, Object> baseParams = new HashMap<>();
        baseParams.put(StringDecoder2.decode(new byte[]{}, 91), DeviceInfo.getBuildSerialOrId());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredUniqueId())) {
            baseParams.put(StringDecoder.decode(new byte[]{}, 213), DeviceInfo.getStoredUniqueId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredSessionId())) {
            baseParams.put(StringDecoder2.decode(new byte[]{}, 243), DeviceInfo.getStoredSessionId());
        }
        baseParams.put(StringDecoder.decode(new byte[]{}, 249), DeviceInfo.getDeviceModelId());
        if (params != null) {
            for (String next : params.keySet()) {
                baseParams.put(next, params.get(next));
            }
        }
        return baseParams;
    }
}
