package com.gg.sdk;

import com.gg.plugin.base.BaseSdkPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.config.MonthlyQuota;
import app.download.util.MainThreadRunner;
import app.sdk.host.AdSdkManager;
import runtime.sdk.core.api.SdkRuntime;

/**
 * The game's pay entry: an order goes to the plug-in whose channel id is its position (the pay
 * type), on the main thread; results come back through GameSdkManager to the game's listener.
 * In a channel build the channel's plug-in pays, and its store is the market. The minors' limits
 * (MonthlyQuota) are checked before a pay and count each result.
 */
public class SdkBridge {
    public static GameSdkManager.OrderCallback eventCallback;
    public static MonthlyQuota quota;

    public static synchronized MonthlyQuota getQuota() {
        if (quota == null) {
            quota = new MonthlyQuota();
            quota.loadPrefs("monthly_quota");
        }
        return quota;
    }

    public static int getChannelId() {
        return SdkRuntime.getIntConfig("channelId");
    }

    public static int getDefaultPayType() {
        return getChannelId();
    }

    public static int getMarketType() {
        return getChannelId();
    }

    public static void pay(int count, int price, int payType, String extra) {
        MediaConfig order = new MediaConfig();
        order.setCount(count);
        order.setFlags(price);
        order.setPosition(payType);
        order.setPath(extra);
        payOrder(order);
    }

    /** An order given as the JSON of its MediaConfig map. */
    public static void payWithJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payOrder(new MediaConfig(map));
    }

    public static void payOrder(final MediaConfig order) {
        if (getQuota().checkLimit(order.getFlags())) {
            order.setStatus(1);
            GameSdkManager.sharedManager().queueOrder(order);
            return;
        }
        final BaseSdkPlugin plugin = GameSdkManager.sharedManager().findPlugin(order.getPosition());
        if (plugin == null) {
            order.setStatus(-2);
            GameSdkManager.sharedManager().queueOrder(order);
            return;
        }
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.pay(AdSdkManager.sharedInstance().getActiveActivity(), order);
            }
        });
    }

    /** The game's result listener; it and the trade-id listener hear every order result. */
    public static void setResultCallback(final GameSdkManager.ModuleListener listener) {
        GameSdkManager.sharedManager().setModuleListener(new GameSdkManager.ModuleListener() {
            @Override
            public void onResult(MediaConfig mediaConfig) {
                if (eventCallback != null) {
                    eventCallback.onOrder(mediaConfig);
                }
                listener.onResult(mediaConfig);
                getQuota().onResponse(mediaConfig);
            }
        });
    }

    public static void setEventCallback(GameSdkManager.OrderCallback callback) {
        eventCallback = callback;
    }
}
