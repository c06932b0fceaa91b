package framework.bridge.sdk.api;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor pay/attribution SDK's static bridge (the vendor SDK can't be had): a plain
 * stand-in with the called members only. It sends nothing; it keeps what it is given (state, app id,
 * channel, and each report as one line of text in {@link #reports}) so a try or a test can read it.
 * Its channel code is the channel given to {@link #configure}.
 */
public class SdkBridge {
    public static boolean enabled;
    public static boolean configured;
    public static String appId;
    public static String channel;
    public static final List<String> reports = new ArrayList<>();
    public static final List<Map<String, String>> eventParams = new ArrayList<>();

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void configure(Application application, String id, String channelName) {
        configured = true;
        appId = id;
        channel = channelName;
    }

    public static synchronized void reportPay(String orderId, String payType, String currency, float amount) {
        reports.add("pay " + orderId + " " + payType + " " + currency + " " + amount);
    }

    public static String getChannelCode() {
        return channel;
    }

    public static synchronized void reportChannel(String code) {
        reports.add("channel " + code);
    }

    public static synchronized void dispatchEvent(String eventId, Map<String, String> params) {
        reports.add("event " + eventId);
        eventParams.add(params == null ? null : new HashMap<>(params));
    }

    public static void release() {
        configured = false;
    }
}
