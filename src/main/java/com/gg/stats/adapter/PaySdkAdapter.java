/*
 * Forwards tracker events and payment reports to SdkBridge. init runs once per instance because of
 * the initialized flag. It logs the stored device identifiers, enables SdkBridge and registers an
 * EventTracker listener that routes every event to onSdkEvent. The pay methods and onSdkEvent
 * first call initOnce, which configures SdkBridge lazily with a meta-data id and the channel. The
 * started flag guards initOnce. onDestroy releases the bridge, and the remaining lifecycle and
 * event overrides do nothing.
 */
package com.gg.stats.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gg.deviceinfo.DeviceInfo;

import analytics.events.StatsPlugin;
import analytics.events.EventTracker;
import app.report.ReportScheduler;
import app.download.util.SystemUtils;
import app.download.util.Logger;
import app.sdk.host.AdSdkManager;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import framework.bridge.sdk.api.SdkBridge;

import java.util.HashMap;
import java.util.Map;

public class PaySdkAdapter extends StatsPlugin {
    public static final String TAG = null;

    /**
     * The two flags are independent. initOnce can run before init, for example when pay is called
     * directly. Neither flag is synchronized.
     */
    private boolean started = false, initialized = false;

    @Override
    public boolean init(Context context) {
        // A repeated call returns true without registering the listener again, which would
        // otherwise deliver each event twice.
        if (initialized) return true;
        initialized = true;
        Logger.log(StringDecoder2.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{}, 3));
        String deviceLog = StringDecoder2.decode(new byte[]{}, 191) + DeviceInfo.getStoredNetworkId()
                + StringDecoder.decode(new byte[]{}, 223) + DeviceInfo.getStoredSimId()
                + StringDecoder.decode(new byte[]{}, 140) + DeviceInfo.getStoredSessionId()
                + StringDecoder2.decode(new byte[]{}, 15) + DeviceInfo.getStoredIdentifierB();
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 104), deviceLog);
        SdkBridge.setEnabled(true);
        // Forward tracker events to this adapter
        EventTracker.getTracker().addListener(new EventTracker.EventListener() {
            @Override
            public void onEvent(String eventId, Map<String, String> params) {
                onSdkEvent(eventId, params);
            }
        });
        return true;
    }

    @Override
    public void pay(double price, double amount, int currency) {
        initOnce();
        // The current time plus 455 ms, turned into a string, becomes the first argument to
        // reportPay.
        long now = System.currentTimeMillis() + 455;
        String currencyStr = currency + "";
        // Codes 10 and 11 map to fixed strings, and any other code is sent as its decimal text, so
        // 3 becomes "3". Only price is reported; amount is ignored.
        if (currency == 10) {
            currencyStr = StringDecoder.decode(new byte[]{}, 242);
        } else if (currency == 11) {
            currencyStr = StringDecoder.decode(new byte[]{}, 93);
        }
        SdkBridge.reportPay(now + "", currencyStr, StringDecoder2.decode(new byte[]{}, 74), (float) price);
    }

    @Override
    public void pay(double price, String productId, int quantity, double amount, int currency) {
        initOnce();
        long now = System.currentTimeMillis() + 455;
        String currencyStr = currency + "";
        if (currency == 10) {
            currencyStr = StringDecoder.decode(new byte[]{}, 81);
        } else if (currency == 11) {
            currencyStr = StringDecoder.decode(new byte[]{}, 43);
        }
        SdkBridge.reportPay(now + "", currencyStr, StringDecoder2.decode(new byte[]{}, 18), (float) price);
    }

    public void initOnce() {
        if (started) return;
        // started is set before configuring, so a later call never retries, even if configuration
        // throws.
        started = true;
        String deviceId = SystemUtils.getMetaData(AdSdkManager.sharedInstance().getContextForUi(), StringDecoder.decode(new byte[]{}, 24));
        SdkBridge.configure(AdSdkManager.sharedInstance().getApplication(), deviceId, DeviceInfo.getChannel());
        // Only an id longer than three characters triggers scheduleCheck and the session check. A
        // three-character id skips both.
        if (deviceId.length() > 3) {
            DeviceInfo.scheduleCheck();
            String sessionId = DeviceInfo.getStoredSession();
            // The report cycle runs only when the stored session is empty or equals one fixed
            // marker value.
            if (TextUtils.isEmpty(sessionId) || TextUtils.equals(sessionId, StringDecoder.decode(new byte[]{}, 202))) {
                new ReportScheduler().runCycle();
            }
        }
    }

    public void onSdkEvent(String eventId, Map<String, String> params) {
        Logger.log(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 114) + eventId + StringDecoder.decode(new byte[]{}, 145) + (params != null ? params.toString() : StringDecoder2.decode(new byte[]{}, 167)));
        initOnce();
        // The comparisons ignore case. One id reports the channel code, a second one triggers a
        // fixed payment, a third is dropped, and every other id is dispatched with its params.
        if (eventId.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 82))) {
            SdkBridge.reportChannel(SdkBridge.getChannelCode());
        } else if (eventId.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 57))) {
            // Currency 1 matches neither 10 nor 11, so the currency string sent is "1" and the
            // reported price is 1.0.
            pay(1.0, 1, 1);
        } else if (!eventId.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 65))) {
            SdkBridge.dispatchEvent(eventId, params);
        }
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String eventId, String label) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases the bridge on every activity destroy. started stays true, so initOnce will not
        // configure it again afterwards.
        SdkBridge.release();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, String> params) {
    }
}
