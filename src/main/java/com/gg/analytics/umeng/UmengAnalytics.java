/*
 * Bridges the host app's analytics plugin interface to the Umeng SDKs. Lifecycle, page and profile
 * calls go to MobclickAgent, and game-economy and level calls go to UMGameAgent. Custom events go
 * both to a Kafka report through UmengReporter and to MobclickAgent, and each level start, finish
 * or failure is also sent to Kafka with a numeric status. The only shared state is the inited flag
 * set by init, which gates the resume, pause and destroy hooks; applicationOnCreate
 * pre-initialises Umeng from manifest meta-data and the device channel without depending on init.
 */
package com.gg.analytics.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.gg.deviceinfo.DeviceInfo;
import com.gg.soa.umeng.UmengReporter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.sdk.analytics.AnalyticsPlugin;
import app.download.util.SystemUtils;
import app.download.util.Logger;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UmengAnalytics extends AnalyticsPlugin {
    private static final String TAG = null;
    /**
     * Set by init and never cleared; only onResume, onPause and onDestroy consult it, while the
     * page, profile, game and event calls run regardless.
     */
    private boolean inited = false;

    /**
     * Returns a two-element array holding the device id, then the MAC, from Umeng's DeviceConfig;
     * an element stays null when context is null or the lookup throws, because the exception is
     * swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] info = new String[2];

        try {
            if (context != null) {
                info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                info[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
        }

        return info;
    }

    // status: 0 = started, 1 = finished, -1 = failed
    private void kafkaLevel(int status, String levelName, String extra) {
        // The status is stored as its decimal string (for example -1 becomes "-1") alongside the
        // level name and extra text, and the base params are layered on before the event is sent
        // under its fixed Kafka name.
        HashMap params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 123), "" + status);
        params.put(StringDecoder.decode(new byte[]{}, 75), levelName);
        params.put(StringDecoder2.decode(new byte[]{}, 111), extra);
        HashMap<String, Object> reportParams = UmengReporter.buildBaseParams(params);
        UmengReporter.reportKafkaEvent(StringDecoder2.decode(new byte[]{}, 149), reportParams);
    }

    @Override
    public boolean init(Context context) {
        // UmengReporter.init runs only on the first call; later calls just return true.
        if (!this.inited) {
            UmengReporter.init(context);
        }

        this.inited = true;
        return true;
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Reads the value used to pre-initialise from the application's manifest meta-data and
        // pairs it with the channel from DeviceInfo.
        UMConfigure.preInit(application, SystemUtils.getMetaData(application, StringDecoder2.decode(new byte[]{}, 73)), DeviceInfo.getChannel());
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if (this.inited) {
            MobclickAgent.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (this.inited) {
            MobclickAgent.onPause(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (this.inited) {
            // The destruction of any activity, not only the last one, is reported to Umeng as a
            // process kill.
            MobclickAgent.onKillProcess(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void profileSignIn(String puid) {
        MobclickAgent.onProfileSignIn(puid);
    }

    @Override
    public void profileSignIn(String provider, String puid) {
        MobclickAgent.onProfileSignIn(provider, puid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    // Maps pay types 1..29 to 21..49 and 100..149 to 50..99; anything else becomes 1.
    private static int convertPayType(int payType) {
        // Worked examples: 5 gives 25, 120 gives 70, and 0 or 50 fall through and stay 1; both
        // mapped ranges land within 1..99, so the bounds checks below leave them unchanged.
        int source = 1;
        if (payType >= 1 && payType <= 29) {
            source = 20 + payType;
        } else if (payType >= 100 && payType < 150) {
            source = payType + 50 - 100;
        }

        if (source <= 0) {
            source = 1;
        } else if (source >= 100) {
            source = 1;
        }

        return source;
    }

    @Override
    public void pay(double money, double coin, int source) {
        // The caller's pay type is remapped before it reaches UMGameAgent, so the SDK only ever
        // sees values in 1..99.
        source = convertPayType(source);
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        source = convertPayType(source);
        UMGameAgent.pay(money, item, number, price, source);
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void bonus(double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void bonus(String item, int number, double price, int trigger) {
        UMGameAgent.bonus(item, number, price, trigger);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
        // Each UMGameAgent level call is mirrored to Kafka; starts carry an empty extra string.
        this.kafkaLevel(0, level, "");
    }

    @Override
    public void finishLevel(String level, String extra) {
        UMGameAgent.finishLevel(level);
        this.kafkaLevel(1, level, extra);
    }

    @Override
    public void failLevel(String level, String extra) {
        UMGameAgent.failLevel(level);
        this.kafkaLevel(-1, level, extra);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void event(Context context, String eventId) {
        // Forwards a null map, so the outcome depends on how UmengReporter.buildBaseParams treats
        // null.
        this.event(context, eventId, (HashMap) null);
    }

    @Override
    public void event(Context context, String eventId, String value) {
        HashMap<String, String> attributes = new HashMap<>();
        // The single value is keyed by the event id itself, so event "x" with value "y" sends
        // {x=y}.
        attributes.put(eventId, value);
        this.event(context, eventId, attributes);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        // Reports to Kafka first with the enriched map, then logs it and hands the same map to
        // Umeng.
        HashMap params = UmengReporter.buildBaseParams(attributes);
        UmengReporter.reportKafkaEvent(eventId, params);
        Logger.debug(StringDecoder.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 213) + eventId + StringDecoder.decode(new byte[]{}, 208) + params);
        // An empty map is sent to MobclickAgent as null rather than as an empty map.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, params);
        }

    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {
        // Unlike event, this bypasses UmengReporter, so it adds no base params and sends no Kafka
        // report.
        MobclickAgent.onEventValue(context, eventId, attributes, value);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        MobclickAgent.setFirstLaunchEvent(context, eventIds);
    }
}
