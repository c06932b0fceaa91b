/*
 * Wraps a singleton payment manager and SDK bridge to start payments, track pending orders and
 * verify them. A detailed order is snapshotted into orderTempInfo and then, once the bridge
 * reports a trade id through the order callback, copied into payMaps keyed by that id and written
 * to Prefs. getPayGiftParam reads an entry back and can drop it. checkOrderId asks a server about
 * an order and feeds the answer into updateOrderState. showPayFailDialog offers a retry through up
 * to two plugin channels. Most other public methods forward unchanged to GameSdkManager or
 * SdkBridge.
 */
package com.gg.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.gg.analytics2.AnalyticsHub;
import com.gg.deviceinfo.DeviceInfo;
import com.gg.u.config.XmlConfigParser;
import com.gg.plugin.base.BaseSdkPlugin;
import com.gg.sdk.SdkBridge;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.sdk.host.AdSdkManager;
import app.download.util.Base64Codec;
import app.download.util.Logger;
import app.download.util.MainThreadRunner;
import app.download.util.Prefs;
import app.http.HttpClient;
import app.util.singleton.Singleton;
import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.config.MessageDialog;
import app.config.ReportQueueManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtained through getInstance, so payMaps and orderTempInfo are shared by every caller of the
 * singleton.
 */
public class PaySdk extends Singleton {
    /**
     * Pending order parameters keyed by trade id. It is mirrored to Prefs as a map of JSONObjects
     * on each putPayMap, and reloaded by getPayGiftParam when empty.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Parameters of the most recent detailed orderPay call. It is replaced there, cleared by
     * getPayGiftParam and clearOrderTempInfo, and read when a trade id arrives or the fail dialog
     * closes.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();

    /**
     * Converts every argument to a string value under a key from the string decoders.
     */
    private HashMap<String, String> buildPayParams(int payCode, int price, int channelId, String itemId,
                                                   String itemName, int exchange, String exOrder,
                                                   String appId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 163), payCode + "");
        params.put(StringDecoder.decode(new byte[]{}, 200), price + "");
        params.put(StringDecoder2.decode(new byte[]{}, 100), exOrder);
        params.put(StringDecoder.decode(new byte[]{}, 92), channelId + "");
        params.put(StringDecoder2.decode(new byte[]{}, 78), itemId);
        params.put(StringDecoder.decode(new byte[]{}, 206), itemName);
        // When exchange is nonzero this stores the integer quotient. For example price 650 with
        // exchange 100 gives "6". When exchange is zero the raw price goes under a different key,
        // so the division never runs.
        if (0 != exchange) {
            params.put(StringDecoder.decode(new byte[]{}, 190), price / exchange + "");
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 158), price + "");
        }
        params.put(StringDecoder2.decode(new byte[]{}, 20), exchange + "");
        params.put(StringDecoder2.decode(new byte[]{}, 89), appId + "");
        return params;
    }

    /**
     * Static accessor used by the anonymous OrderCallback in orderPay. It returns the live map,
     * not a copy.
     */
    public static HashMap takeOrderTempInfo(PaySdk paySdk) {
        return paySdk.orderTempInfo;
    }

    public static PaySdk getInstance() {
        return (PaySdk) Singleton.getInstance(PaySdk.class);
    }

    /**
     * Any state other than 0 is treated as status 1. A matching queued record is reused and
     * removed from ReportQueueManager. Otherwise a fresh MediaConfig carrying the trade id as
     * subtitle is queued, and a log entry is written.
     */
    public void updateOrderState(String tradeId, int state) {
        MediaConfig mediaConfig;
        if (state == 0) {
            // An existing record keeps its own fields, and only its status changes before it is
            // handed to queueOrder.
            mediaConfig = ReportQueueManager.getInstance().findRecord(tradeId);
            if (mediaConfig != null) {
                mediaConfig.setStatus(0);
                GameSdkManager.sharedManager().queueOrder(mediaConfig);
                ReportQueueManager.getInstance().removeRecord(tradeId);
                return;
            }
            // No record exists for this trade id, so one is built with a fixed label and the trade
            // id as subtitle.
            mediaConfig = new MediaConfig();
            mediaConfig.setLabel(StringDecoder.decode(new byte[]{}, 27));
            mediaConfig.setSubtitle(tradeId);
            mediaConfig.setStatus(0);
            GameSdkManager.sharedManager().queueOrder(mediaConfig);
            Logger.log(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 242));
        } else {
            mediaConfig = ReportQueueManager.getInstance().findRecord(tradeId);
            if (mediaConfig != null) {
                mediaConfig.setStatus(1);
                GameSdkManager.sharedManager().queueOrder(mediaConfig);
                ReportQueueManager.getInstance().removeRecord(tradeId);
                return;
            }
            mediaConfig = new MediaConfig();
            mediaConfig.setLabel(StringDecoder2.decode(new byte[]{}, 229));
            mediaConfig.setSubtitle(tradeId);
            mediaConfig.setStatus(1);
            GameSdkManager.sharedManager().queueOrder(mediaConfig);
            Logger.log(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 59));
        }
    }

    /**
     * This method and the lifecycle methods below only forward to GameSdkManager. Hosts must call
     * them from the matching Activity or Application callbacks.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GameSdkManager.sharedManager().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        GameSdkManager.sharedManager().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        GameSdkManager.sharedManager().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        GameSdkManager.sharedManager().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        GameSdkManager.sharedManager().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        GameSdkManager.sharedManager().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        GameSdkManager.sharedManager().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application base, Context context) {
        GameSdkManager.sharedManager().applicationAttachBaseContext(base, context);
    }

    public void applicationOnCreate(Application application) {
        GameSdkManager.sharedManager().applicationOnCreate(application);
    }

    /**
     * orderId must be non-null, because its length is read directly. An empty id starts no
     * request.
     */
    public void checkOrderId(String orderId) {
        if (orderId.length() > 0) {
            // The HTTP call and JSON parsing run on a new plain thread, so updateOrderState is
            // called off the main thread.
            new Thread() {
                @Override
                public void run() {
                    String url = DeviceInfo.decryptValue(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 201));
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put(StringDecoder.decode(new byte[]{}, 139), orderId);
                        // The request JSON holds only the order id. It is Base64-encoded and
                        // appended to the URL, which DeviceInfo.decryptValue returns.
                        String g2 = new HttpClient().get(url + Base64Codec.encode(jSONObject.toString())).getBody();
                        // An empty body ends the thread with no state update.
                        if (!TextUtils.isEmpty(g2)) {
                            JSONObject jSONObject2 = new JSONObject(g2);
                            // The outer object must pass a field check and a case-insensitive
                            // value match, and must carry a nested JSON string. Only then is the
                            // inner object parsed.
                            if (jSONObject2.has(StringDecoder2.decode(new byte[]{}, 242)) && jSONObject2.getString(StringDecoder2.decode(new byte[]{}, 115)).equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 237)) && jSONObject2.has(StringDecoder.decode(new byte[]{}, 66))) {
                                JSONObject jSONObject3 = new JSONObject(jSONObject2.getString(StringDecoder.decode(new byte[]{}, 24)));
                                // An inner match marks the order with state 0, and any other inner
                                // result marks it with state 1.
                                if (jSONObject3.has(StringDecoder2.decode(new byte[]{}, 113)) && jSONObject3.getString(StringDecoder.decode(new byte[]{}, 93)).equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 151))) {
                                    PaySdk.this.updateOrderState(orderId, 0);
                                    return;
                                }
                                PaySdk.this.updateOrderState(orderId, 1);
                                return;
                            }
                            // A response that fails the outer checks is logged and the order is
                            // marked with state 1.
                            Logger.log(StringDecoder.decode(new byte[]{}, 48), g2);
                            PaySdk.this.updateOrderState(orderId, 1);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, so the order's state is left unchanged.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public void clearOrderTempInfo() {
        this.orderTempInfo.clear();
    }

    /**
     * Returns null when no plugin is registered for the default pay type.
     */
    public XmlConfigParser getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return SdkBridge.getDefaultPayType();
    }

    public XmlConfigParser getFeeInfo(int payType) {
        BaseSdkPlugin plugin = GameSdkManager.sharedManager().findPlugin(payType);
        return plugin != null ? plugin.getFeeInfo() : null;
    }

    public int getMarketType() {
        return SdkBridge.getMarketType();
    }

    /**
     * Returns the live map, so callers that change it change PaySdk's state.
     */
    public HashMap<String, String> getOrderTempInfo() {
        return this.orderTempInfo;
    }

    /**
     * Returns the stored parameters for tradeId, or null if it is unknown or nothing could be
     * loaded. With cache true the entry is also removed, and the remaining entries are written
     * back to Prefs.
     */
    public HashMap<String, String> getPayGiftParam(String tradeId, boolean cache) {
        // Cleared on every call, even when this method returns null.
        this.orderTempInfo.clear();
        // Fall back to the stored pay params when none are held in memory
        if ((this.payMaps == null || this.payMaps.isEmpty()) && (this.payMaps = Prefs.getMapOfMaps(StringDecoder.decode(new byte[]{}, 211))) == null) {
            return null;
        }
        Log.e(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 213) + this.payMaps.size());
        HashMap<String, String> orderTrade = this.payMaps.get(tradeId);
        // Without cache the entry stays in both memory and Prefs.
        if (!cache) {
            return orderTrade;
        }
        this.payMaps.remove(tradeId);
        // Each remaining entry is wrapped as a JSONObject so Prefs.putMap can store the whole map.
        HashMap jsonMaps = new HashMap();
        for (String key : this.payMaps.keySet()) {
            jsonMaps.put(key, new JSONObject(this.payMaps.get(key)));
        }
        Prefs.putMap(StringDecoder2.decode(new byte[]{}, 38), jsonMaps);
        return orderTrade;
    }

    /**
     * Returns the channel id reported by SdkBridge.
     */
    public int getPayOperator() {
        return SdkBridge.getChannelId();
    }

    public void init(Context context) {
        GameSdkManager.sharedManager().init(context);
    }

    public boolean isCertificationed() {
        return GameSdkManager.sharedManager().isCertificationed();
    }

    public boolean isExitGame() {
        return GameSdkManager.sharedManager().isExitGame();
    }

    public boolean isMoreGame() {
        return GameSdkManager.sharedManager().isMoreGame();
    }

    public boolean openAppraise() {
        return GameSdkManager.sharedManager().openAppraise();
    }

    public void openCertification(GameSdkManager.CertificationListener certificationListener) {
        GameSdkManager.sharedManager().openCertification(certificationListener);
    }

    public void openExitGame() {
        GameSdkManager.sharedManager().openExitGame();
    }

    public boolean openMarket(String packageName) {
        return GameSdkManager.sharedManager().openMarket(packageName);
    }

    public void openMoreGame() {
        GameSdkManager.sharedManager().openMoreGame();
    }

    /**
     * Uses the default fee info to find the item for index. See orderPay(int, String).
     */
    public void orderPay(int index) {
        orderPay(index, "");
    }

    /**
     * times is passed as-is, together with the default pay type and an empty extra.
     */
    public void orderPay(int index, int times) {
        orderPay(index, times, getDefaultPayType(), "");
    }

    public void orderPay(int index, int times, int payType, String extra) {
        SdkBridge.pay(index, times, payType, extra);
    }

    /**
     * The nine-argument form records the order for later lookup, sends an analytics event, and
     * registers a trade id listener. It then pays through orderPay(index, exorder), which ignores
     * times, payType and the other item fields.
     */
    public void orderPay(int index, int times, int payType, String itemId, String price, int exchange, String name, String currency, String exorder) {
        // The new map replaces orderTempInfo, so any earlier unsaved snapshot is dropped.
        this.orderTempInfo = buildPayParams(index, times, payType, itemId, price, exchange, name, currency);
        // Analytics payload with device model, serial or id, and the order fields. It is separate
        // from orderTempInfo.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 129), DeviceInfo.getDeviceModelId());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 79), DeviceInfo.getBuildSerialOrId());
        hashMap.put(StringDecoder.decode(new byte[]{}, 221), itemId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 154), price);
        hashMap.put(StringDecoder.decode(new byte[]{}, 131), times + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 70), exchange + "");
        hashMap.put(StringDecoder2.decode(new byte[]{}, 27), currency);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 46), payType + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 178), name);
        // A timestamp is added to the snapshot only, not to the analytics event.
        this.orderTempInfo.put(StringDecoder.decode(new byte[]{}, 104), System.currentTimeMillis() + "");
        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), StringDecoder2.decode(new byte[]{}, 108), hashMap);
        setTradeIdListener(new GameSdkManager.OrderCallback() {
            @Override
            public void onAction() {
            }

            @Override
            public void onOrder(MediaConfig mediaConfig) {
                String subtitle = mediaConfig.getSubtitle();
                // The trade id must be longer than one character, and a snapshot must still exist.
                // A snapshot cleared by getPayGiftParam or clearOrderTempInfo is not saved.
                if (subtitle != null && subtitle.length() > 1 && PaySdk.takeOrderTempInfo(PaySdk.this) != null && !PaySdk.takeOrderTempInfo(PaySdk.this).isEmpty()) {
                    // The trade id is written into the snapshot before it is copied, so the stored
                    // entry also carries it.
                    PaySdk.takeOrderTempInfo(PaySdk.this).put(StringDecoder.decode(new byte[]{}, 0), subtitle);
                    PaySdk.this.putPayMap(subtitle, PaySdk.takeOrderTempInfo(PaySdk.this));
                }
            }
        });
        // If no fee info or item matches index, no payment starts, but the snapshot and listener
        // remain in place.
        orderPay(index, exorder);
    }

    public void orderPay(int index, int times, String extra) {
        orderPay(index, times, getDefaultPayType(), extra);
    }

    /**
     * The item's type is used as times. Nothing happens when the default fee info or the item for
     * index is missing.
     */
    public void orderPay(int index, String extra) {
        XmlConfigParser defaultFeeInfo = getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            XmlConfigParser.ConfigItem item = defaultFeeInfo.findItemById(index);
            if (item != null) {
                orderPay(index, item.getType(), getDefaultPayType(), extra);
            }
        }
    }

    /**
     * A null map is ignored. Otherwise it is sent to SdkBridge as one JSON string.
     */
    public void orderPay(Map<String, Object> map) {
        if (map != null) {
            // The default pay type is added only when the map does not already hold the checked
            // key, so a caller-supplied value is kept.
            if (!map.containsKey(StringDecoder.decode(new byte[]{}, 100))) {
                map.put(StringDecoder2.decode(new byte[]{}, 255), getDefaultPayType());
            }
            SdkBridge.payWithJson(new JSONObject(map).toString());
        }
    }

    /**
     * Stores a clone so later changes to the caller's map, such as orderTempInfo, do not alter the
     * saved entry. The whole map is then rewritten to Prefs.
     */
    public void putPayMap(String tradeId, HashMap<String, String> hashMap) {
        if (this.payMaps == null) {
            this.payMaps = new HashMap<>();
        }
        this.payMaps.put(tradeId, (HashMap) hashMap.clone());
        HashMap jsonMaps = new HashMap();
        for (String key : this.payMaps.keySet()) {
            jsonMaps.put(key, new JSONObject(this.payMaps.get(key)));
        }
        if (!jsonMaps.isEmpty()) {
            Prefs.putMap(StringDecoder.decode(new byte[]{}, 110), jsonMaps);
        }
    }

    public void setCCertificationListener(GameSdkManager.CertificationListener certificationListener) {
        GameSdkManager.sharedManager().setCCertificationListener(certificationListener);
    }

    /**
     * The runnable is registered as the manager's refresh callback.
     */
    public void setGameExitCallback(Runnable runnable) {
        GameSdkManager.sharedManager().setRefreshCallback(runnable);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        GameSdkManager.sharedManager().setOpenExitGameCallback(runnable);
    }

    public void setPayResultCallback(GameSdkManager.ModuleListener moduleListener) {
        SdkBridge.setResultCallback(moduleListener);
    }

    public void setTradeIdListener(GameSdkManager.OrderCallback orderCallback) {
        SdkBridge.setEventCallback(orderCallback);
    }

    /**
     * The registration is posted to the UI thread, so it can be called from any thread.
     */
    public void setvivoPrivilegeGame(final Runnable runnable) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.sharedManager().setvivoPrivilegeGame(runnable);
            }
        });
    }

    public void showApproveCommonDialog() {
        GameSdkManager.sharedManager().showApproveCommonDialog();
    }

    /**
     * Builds a retry dialog from the enabled plugins with ids 11 and 10. Both enabled gives a
     * channel count of 2 and shows the dialog. Only 11 enabled gives a count of 1 and pay type 11.
     * Only 10 enabled gives a count of 1 and pay type 10. Neither enabled gives a count of 0, and
     * nothing is shown or paid.
     */
    public void showPayFailDialog(Context context, final MediaConfig mediaConfig) {
        int channelCount;
        final MessageDialog cardDialog = new MessageDialog(context, 0, "");
        BaseSdkPlugin leftPlugin = GameSdkManager.sharedManager().findPlugin(11);
        BaseSdkPlugin rightPlugin = GameSdkManager.sharedManager().findPlugin(10);
        final String label = mediaConfig.getLabel();
        // Each button builds its own MediaConfig from this map, so the retry orders do not share
        // state with mediaConfig.
        final HashMap<String, String> map = MediaConfig.toMap(mediaConfig);
        // Closing reports the snapshot to analytics when one exists. It then dispatches the
        // original order with status 2.
        cardDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> orderTempInfo = PaySdk.this.getOrderTempInfo();
                if (!(orderTempInfo == null || orderTempInfo.isEmpty())) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(((StringDecoder) null).decode(new byte[]{}, 228), DeviceInfo.getDeviceModelId());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 216), DeviceInfo.getBuildSerialOrId());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 183), orderTempInfo.get(((StringDecoder) null).decode(new byte[]{}, 241)));
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 82), orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 174)));
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 56), orderTempInfo.get(((StringDecoder) null).decode(new byte[]{}, 102)));
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 137), orderTempInfo.get(((StringDecoder) null).decode(new byte[]{}, 167)));
                    hashMap.put(((StringDecoder) null).decode(new byte[]{}, 145), orderTempInfo.get(((StringDecoder) null).decode(new byte[]{}, 253)));
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 174), orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 125)));
                    AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), ((StringDecoder) null).decode(new byte[]{}, 70), hashMap);
                }
                mediaConfig.setStatus(2);
                GameSdkManager.sharedManager().dispatchOrder(mediaConfig);
                cardDialog.dismiss();
            }
        }
        );
        // The left button is wired only for an enabled plugin 11.
        if (leftPlugin == null || !leftPlugin.isEnabled()) {
            channelCount = 0;
        } else {
            // The retry copy is set to mode 2 and to position 11, the plugin it targets. Its
            // fields fill the map passed to orderPay(Map).
            final MediaConfig leftOrder = new MediaConfig(map);
            leftOrder.setMode(2);
            leftOrder.setPosition(11);
            cardDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardDialog.dismiss();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(((StringDecoder) null).decode(new byte[]{}, 218), leftOrder.getCount());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 225), leftOrder.getFlags());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 238), label);
                    hashMap.put(((StringDecoder) null).decode(new byte[]{}, 93), leftOrder.getPosition());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 67), leftOrder.getPath());
                    PaySdk.this.orderPay(hashMap);
                }
            }
            );
            channelCount = 1;
        }
        // Defaults to 10 and switches to 11 only when the right channel is unavailable. It is used
        // only for the single-channel direct payment.
        int payType = 10;
        if (rightPlugin != null && rightPlugin.isEnabled()) {
            final MediaConfig rightOrder = new MediaConfig(map);
            rightOrder.setMode(2);
            rightOrder.setPosition(10);
            cardDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardDialog.dismiss();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(((StringDecoder) null).decode(new byte[]{}, 190), rightOrder.getCount());
                    hashMap.put(((StringDecoder) null).decode(new byte[]{}, 72), rightOrder.getFlags());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 76), label);
                    hashMap.put(((StringDecoder) null).decode(new byte[]{}, 227), rightOrder.getPosition());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 153), rightOrder.getPath());
                    PaySdk.this.orderPay(hashMap);
                }
            }
            );
            channelCount++;
        } else {
            payType = 11;
        }
        // Only one channel available: pay through it directly instead of showing the dialog
        if (channelCount > 1) {
            cardDialog.show();
        } else if (channelCount == 1) {
            // The original order's count, flags and path are sent directly with the one enabled
            // pay type, and the dialog is never shown.
            SdkBridge.pay(mediaConfig.getCount(), mediaConfig.getFlags(), payType, mediaConfig.getPath());
        }
    }
}
