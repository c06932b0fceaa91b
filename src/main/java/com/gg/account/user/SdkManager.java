/*
 * Almost every method forwards in one line to a singleton (PaySdk, AgentManager, SplashAdManager,
 * AnalyticsHelper, RemoteConfig, UpdateManager, DeviceInfo) or reads and writes one of this
 * object's own fields. initContext has to run first, because it stores the activity that
 * context(), the page openers and the Android queries rely on. Game-server calls build a JSON body
 * in postGameServer and are answered asynchronously on the HTTP callback. Key enabling goes
 * through a main-looper Handler, so a delayed change lands on the UI thread.
 */
package com.gg.account.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.gg.analytics.AnalyticsHelper;
import com.gg.analytics2.AnalyticsHub;
import com.gg.deviceinfo.DeviceInfo;
import com.gg.fk.social.AgentManager;
import com.gg.h.qpt.AgreementDialogActivity;
import com.gg.mfd.sdk.PlatformCallbacks;
import com.gg.payment.PaySdk;
import com.gg.plugins.PluginManager;
import com.gg.plugin.base.BaseSdkPlugin;
import com.gg.soa.umeng.UmengReporter;
import com.gg.startup.StartupChecker;
import com.gg.u.config.XmlConfigParser;
import com.gg.ui.popup.PopupActivity;
import com.gg.xjjtfv.WebViewActivity;

import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.ClickGuard;
import ad.proxy.bridge.SplashAdManager;
import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.config.ReportQueueManager;
import app.config2.AppConfig;
import app.config3.RemoteConfig;
import app.download.params.ParamBase;
import app.download.params.Visitor;
import app.download.util.AssetTextReader;
import app.download.util.Logger;
import app.download.util.Prefs;
import app.download.util.SystemUtils;
import app.http.HttpClient;
import app.http.HttpClientManager;
import app.http.HttpResult;
import app.idcard.UpdateManager;
import app.notification.NotificationHelper;
import app.splash.launch.CallArgs;
import app.update.data.UpdateInfo;
import sdk.core.lib.util.download.DownloadManager;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game SDK's façade: each call Unity makes on the game activity is handed on here to the part of the
 * app that does that work (accounts, pay, ads, analytics, pages, config, compliance). Calls that go to the
 * game's own server (cash-out, invite, pvp, integral, CD key, rank, survey) are sent by callGameServer and
 * their replies reach Unity as CallArgs on EventBus.
 */
public class SdkManager implements LifecycleObserver {

    private static final String TAG = "SdkManager";

    /**
     * Created lazily by the synchronized getInstance. That one instance holds every field below,
     * so the state is shared by all callers.
     */
    private static SdkManager instance;

    /**
     * Set by initContext. context(), webPage, openDeepLink, applicationExit and the agreement
     * openers all dereference it, so it must be set before any of them runs.
     */
    public Activity activity;
    /**
     * This class never assigns key after its initial true. isKey only reads it.
     */
    public boolean key = true;
    /**
     * Written directly by setKeyEnable when the delay is zero or less. Otherwise it is written
     * later by the runnable that setKeyEnable posts to the main handler.
     */
    public boolean keyEnable = true;
    /**
     * Null until setGameSystemUrl is called. postGameServer reads it at each send, so a change
     * affects only later calls.
     */
    public String gameSystemUrl;
    /**
     * Kept as given. setNodeInfo writes it, getAutoNodeInfo returns it, and it is empty until the
     * first write.
     */
    public String nodeInfo = "";
    /**
     * Replaced whole by wordFilterUpdate's reply. Until then it is empty, and wordFilter returns
     * its input unchanged.
     */
    public JSONArray filterWords = new JSONArray();
    /**
     * Bound to the main looper, so setKeyEnable's delayed runnables run on the UI thread.
     * setKeyEnable is its only user in this class and clears all its callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The answer of a login or an account query: success and its text. */
    public interface LoginCallback {
        void onResult(boolean isSuccess, String result);
    }

    /**
     * Synchronized so that two threads asking at the same moment still get a single instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * The activity is stored before the startup check runs. The pay result listener is registered
     * before PaySdk.init is called, and the plugins are initialised between those two steps.
     */
    public void initContext(Activity activity) {
        this.activity = activity;
        new StartupChecker().init(activity);
        PaySdk.getInstance().setPayResultCallback(new GameSdkManager.ModuleListener() {
            @Override
            public void onResult(MediaConfig order) {
                // Each pay result reaches Unity as CallArgs code 11. Its arguments are the order's
                // message, count, status as text and subtitle, in that order.
                EventBus.getDefault().post(new CallArgs(11, order.getMessage(), order.getCount(), String.valueOf(order.getStatus()), order.getSubtitle()));
            }
        });
        PluginManager.getInstance().init();
        PaySdk.getInstance().init(activity);
    }

    // ------------------------------------------------------------------ keys

    public boolean isKey() {
        return key;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** Turns the game's keys on or off, after delay ms when delay > 0; a newer call replaces a pending one. */
    public void setKeyEnable(final boolean enable, long delay) {
        // Removing with a null token drops every pending runnable and message on this handler.
        // Example: setKeyEnable(false, 3000) followed by setKeyEnable(true, 0) leaves the keys on,
        // and the false never lands.
        handler.removeCallbacksAndMessages(null);
        // A delay of zero or less applies at once, on the calling thread.
        if (delay <= 0) {
            keyEnable = enable;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, delay);
    }

    /**
     * Any Throwable, including a linkage error while loading, counts as absent. When the class is
     * found, Class.forName also runs its static initialiser.
     */
    public boolean isExistModule(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ the game's server

    /**
     * Sends one call to the game's server (the URL the game set with setGameSystemUrl) as a JSON body
     * {"method": name, "args": [...]}. The reply, a JSON array, is the argument list of CallArgs(code)
     * posted to Unity; code -1 is a report with no reply for Unity.
     */
    private void callGameServer(final int code, String method, Object... args) {
        postGameServer(method, args, new HttpClient.ResultCallback() {
            @Override
            public void onResult(HttpResult rst) {
                // Calls with code -1 and replies with any status other than 200 only log the
                // status. Their body is never parsed.
                if (code < 0 || rst.getCode() != 200) {
                    Logger.info(TAG, "game server " + rst.getCode());
                    return;
                }
                try {
                    // The body must be a JSON array. An object or malformed text throws, is
                    // logged, and nothing is posted. Example: body [1,"ok"] with code 7 posts
                    // CallArgs 7 with arguments 1 and "ok".
                    JSONArray reply = new JSONArray(rst.getBody());
                    Object[] replyArgs = new Object[reply.length()];
                    for (int i = 0; i < replyArgs.length; i++) {
                        // get keeps each element's JSON type: number, string, boolean, nested
                        // JSONObject or JSONArray, or JSONObject.NULL for a JSON null.
                        replyArgs[i] = reply.get(i);
                    }
                    EventBus.getDefault().post(new CallArgs(code, replyArgs));
                } catch (Exception e) {
                    Logger.warn(TAG, "game server reply: " + e);
                }
            }
        });
    }

    /** Posts {"method": name, "args": [...]} to the game's server; callback gets its reply. */
    private void postGameServer(String method, Object[] args, HttpClient.ResultCallback callback) {
        try {
            // Example: callGameServer(8, "getInviteDevoteList", 2, 20) sends a body whose method
            // is getInviteDevoteList and whose args are [2,20].
            JSONObject body = new JSONObject();
            body.put("method", method);
            // Arrays.asList lets JSONArray take each vararg as one element, in parameter order.
            // With no arguments, args is an empty array.
            body.put("args", new JSONArray(Arrays.asList(args)));
            // The callback runs when the asynchronous post completes. Anything thrown here, while
            // building the body or starting the post, is caught and logged and does not reach the
            // caller.
            HttpClientManager.getInstance().postAsync(gameSystemUrl, null, callback, body.toString());
        } catch (Exception e) {
            Logger.warn(TAG, "game server call: " + e);
        }
    }

    /**
     * Every game-server call reads this at send time, so it must be set before the first one.
     */
    public void setGameSystemUrl(String url) {
        this.gameSystemUrl = url;
    }

    /** No part of the app has more than one server domain. */
    public void setDomainType(int type) {
    }

    // ------------------------------------------------------------------ device and app

    private Context context() {
        // Returns the stored activity, so each query that goes through it depends on initContext
        // having run.
        return activity;
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    public void shockPhone() {
        shockPhoneTime(100);
    }

    /**
     * vibrate(long) needs the VIBRATE permission and runs a single pulse lasting time
     * milliseconds. shockPhone uses 100.
     */
    public void shockPhoneTime(long time) {
        ((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
    }

    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    /**
     * Returns null when the package manager cannot find the app's own package. The flags request
     * extra data, such as GET_SIGNATURES for getSignature.
     */
    private PackageInfo packageInfo(int flags) {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVerName() {
        // Reads versionName from the package info fetched with no flags. versionName is null when
        // the manifest sets none.
        return packageInfo(0).versionName;
    }

    public String getAssetsFileData(String name) {
        return AssetTextReader.readAssetText(name, context());
    }

    public int getIsHarmonyOs() {
        // Returns 1 when the system property has any value, and 0 when it is missing or empty.
        return TextUtils.isEmpty(DeviceInfo.getSystemProperty("hw_sc.build.platform.version")) ? 0 : 1;
    }

    public String getPkgName() {
        return DeviceInfo.getPackageName();
    }

    public String getImei() {
        return DeviceInfo.getImei();
    }

    public String getImsi() {
        return DeviceInfo.getStoredSimId();
    }

    public String getOaid() {
        return DeviceInfo.getStoredDeviceId();
    }

    public String getAndroidId() {
        // Reads ANDROID_ID straight from Settings.Secure, not through DeviceInfo like the other
        // ids.
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getUuid() {
        return DeviceInfo.getStoredUniqueId();
    }

    public String getChannel() {
        return DeviceInfo.getChannel();
    }

    public String getPrjid() {
        // The getters from here to getBuyUserId read AppConfig extra values under fixed keys.
        return AppConfig.getInstance().getExtraValue("prjid");
    }

    public String getDnid() {
        return AppConfig.getInstance().getExtraValue("dnid");
    }

    public String getAppid() {
        return AppConfig.getInstance().getExtraValue("appid");
    }

    public String getAppKey() {
        return AppConfig.getInstance().getExtraValue("appkey");
    }

    public String getLsn() {
        return AppConfig.getInstance().getExtraValue("lsn");
    }

    public String getBuyChannel() {
        return AppConfig.getInstance().getExtraValue("buyChannel");
    }

    public String getBuyUserId() {
        return AppConfig.getInstance().getExtraValue("buyUserId");
    }

    public String getSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        // Returns the first signature in char form, or an empty string when the package info lists
        // none.
        return info.signatures != null && info.signatures.length > 0 ? info.signatures[0].toCharsString() : "";
    }

    public String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public String getOpenGLVersion() {
        // reqGlEsVersion packs the major version in its high 16 bits and the minor in its low 16.
        // Example: OpenGL ES 3.2 is 0x00030002, which prints as "30002".
        return Integer.toHexString(((android.app.ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion);
    }

    public int getNetState() {
        // Any non-empty network type counts as connected and gives 1. A null or empty type gives
        // 0.
        return TextUtils.isEmpty(SystemUtils.getNetworkType(context())) ? 0 : 1;
    }

    public long getElapsedRealtime() {
        return DeviceInfo.getElapsedRealtime();
    }

    public void setLogFlag(boolean flag) {
        // This switches app.log.Logger, not the app.download.util.Logger that this class uses for
        // its own lines.
        app.log.Logger.getInstance().setEnabled(flag);
    }

    public void showToast(String content) {
        UpdateManager.getInstance().showToast(content);
    }

    public void applicationExit() {
        // finish only asks the system to close the activity. System.exit(0) then ends the whole
        // process right away.
        activity.finish();
        System.exit(0);
    }

    public void downloadApp(String url) {
        DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(url);
        // The file name is the URL's last path segment, so a URL ending in /a/game.apk saves as
        // game.apk. A URL with no path segment gives null.
        request.setFileName(Uri.parse(url).getLastPathSegment());
        DownloadManager.getInstance(context()).enqueue(request);
    }

    public void notifyNotification(int id, String content, long time, int type, HashMap<String, String> extras) {
        NotificationHelper.getInstance(context()).showAt(id, content, time);
    }

    // ------------------------------------------------------------------ config

    private String config(String key) {
        // Every config getter below goes through this single RemoteConfig lookup, and each value
        // is read at call time.
        return RemoteConfig.sharedInstance().lookupValue(key);
    }

    public String getNativeData(String key) {
        return config(key);
    }

    public String getConfigValue(String key) {
        return config(key);
    }

    public String getConfigVigameValue(String key) {
        return config(key);
    }

    public String getCustomSwitch(String key) {
        return config(key);
    }

    public String nativeGetConfigString() {
        return config("gameConfig");
    }

    public String getRedPacketSwitch() {
        return config("redPacketSwitch");
    }

    public String getUpdateInfo() {
        return config("updateInfo");
    }

    public String getXyxConfigString() {
        return config("xyxConfig");
    }

    public String getTasksActvitys() {
        return config("tasksActivitys");
    }

    public boolean getAuditSwitch() {
        // parseBoolean is true only for "true", in any letter case. Null, empty or any other text
        // gives false.
        return Boolean.parseBoolean(config("auditSwitch"));
    }

    public boolean CDKeyIsSupport() {
        // Accepts the same strings as getAuditSwitch, under the cdKey key. redeemEnable returns
        // exactly this.
        return Boolean.parseBoolean(config("cdKey"));
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public int getButtonType(int type) {
        // The value is looked up twice, once for the empty test and once to parse it. Null or
        // empty gives 0, and non-numeric text throws NumberFormatException. Example: type 2 reads
        // key buttonType2.
        return TextUtils.isEmpty(config("buttonType" + type)) ? 0 : Integer.parseInt(config("buttonType" + type));
    }

    public int getGiftCtrlFlagUse(int vipLevel) {
        // Uses the same empty-to-0 parse as getButtonType. The key is always giftCtrlFlag,
        // whatever level is passed.
        return TextUtils.isEmpty(config("giftCtrlFlag")) ? 0 : Integer.parseInt(config("giftCtrlFlag"));
    }

    /** Each of the game server's filter words in data is masked with as many '*'. */
    public String wordFilter(String data) {
        for (int i = 0; i < filterWords.length(); i++) {
            String word = filterWords.optString(i);
            // replaceAll(".", "*") turns every character other than a line terminator into '*', so
            // "bad" becomes "***". replace then masks every occurrence as plain text, not as a
            // pattern. An empty word leaves data unchanged.
            data = data.replace(word, word.replaceAll(".", "*"));
        }
        return data;
    }

    /** The game's server answers with the filter words, a JSON array; wordFilter masks them. */
    public void wordFilterUpdate() {
        postGameServer("wordFilterUpdate", new Object[0], new HttpClient.ResultCallback() {
            @Override
            public void onResult(HttpResult rst) {
                try {
                    // The body is parsed whatever the HTTP status. A body that is not a JSON array
                    // throws and is logged, and the previous words stay in place.
                    filterWords = new JSONArray(rst.getBody());
                } catch (Exception e) {
                    Logger.warn(TAG, "word filter reply: " + e);
                }
            }
        });
    }

    public void setTrackArtifact(String code) {
        // Makes the same call as setTjParameter.
        AnalyticsHub.getInstance().trackCustomParameter(code);
    }

    /** The game's own names: no part of the app reads them. */
    public void setGameName(String name) {
    }

    public void setSceneName(String name) {
    }

    public void initGameConfig(int type) {
        // The reply reaches Unity as CallArgs code 4.
        callGameServer(4, "initGameConfig", type);
    }

    // ------------------------------------------------------------------ login and account

    /** A social agent's answer as a LoginCallback answer: one result is success, its text is its map as JSON. */
    private static Visitor answer(final LoginCallback callback) {
        return new Visitor() {
            @Override
            public void accept(ParamBase param) {
                HashMap<String, String> map = new HashMap<>();
                if (param != null) {
                    param.fillMap(map);
                }
                // Success needs a non-null param whose count is exactly 1. A null param gives
                // false, with "{}" as the text.
                callback.onResult(param != null && param.getCount() == 1, new JSONObject(map).toString());
            }
        };
    }

    public void login(int type, LoginCallback callback) {
        AgentManager.getInstance().login(type, answer(callback));
    }

    public void loginAndGetUserInfo(int type, LoginCallback callback) {
        AgentManager.getInstance().login(type, new UserInfoUpdater(this, type, callback));
    }

    public void getUserInfo(int type, LoginCallback callback) {
        // The same kind of updater as in loginAndGetUserInfo, wrapped in the UpdateResultCallback
        // that updateUserInfo takes.
        AgentManager.getInstance().updateUserInfo(type, new UpdateResultCallback(new UserInfoUpdater(this, type, callback)));
    }

    public void openWxCustomer(String customerId, String extra, LoginCallback callback) {
        AgentManager.getInstance().openWxCustomer(customerId, extra, answer(callback));
    }

    public boolean isSupportSocialAgent(int type) {
        return AgentManager.getInstance().isSupportSocialAgent(type);
    }

    public void share(HashMap<String, String> params) {
        AgentManager.getInstance().share(params);
    }

    /** Mini programs are WeChat's: agent 1, as AgentManager.openWxCustomer takes it. */
    public void openMiniProgram(String programId, String path) {
        AgentManager.getInstance().launchMiniProgram(1, programId, path);
    }

    public void closeAccount() {
        PlatformCallbacks agent = AgentManager.getInstance().getDefaultAgent();
        // Logs out only the default agent, by its platform id. When there is no default agent,
        // nothing happens.
        if (agent != null) AgentManager.getInstance().logout(agent.getPlatformId());
    }

    public void setAccountId(String value) {
        AnalyticsHub.getInstance().setAccountId(value);
    }

    public void getWeChatInfo(int type) {
        HashMap<String, String> info = AgentManager.getInstance().getUserInfo(type);
        // CallArgs code 1 carries whether the agent had user info, then that info as JSON or an
        // empty string.
        EventBus.getDefault().post(new CallArgs(1, info != null, info != null ? new JSONObject(info).toString() : ""));
    }

    public void reportUserGameInfo(String roleId, String roleName, int level, String gameId, String serverId, String serverName, int vipLevel, int power, String professionId) {
        // The plug-in is looked up by the pay operator. reportRoleInfo takes serverId and
        // serverName before gameId, which differs from this method's parameter order.
        BaseSdkPlugin plugin = GameSdkManager.sharedManager().findPlugin(PaySdk.getInstance().getPayOperator());
        if (plugin != null) plugin.reportRoleInfo(roleId, roleName, level, serverId, serverName, gameId, vipLevel, power, professionId);
    }

    public void gameSystemLogin(int type, String username, String sessonId, String nickname, String email, int sex, int level, int herolevel, int moneynum, Object sid, String timestamp, String sign, String extra) {
        // The reply reaches Unity as CallArgs code 0. The arguments are sent in parameter order,
        // and sid is sent as given whatever its runtime type.
        callGameServer(0, "gameSystemLogin", type, username, sessonId, nickname, email, sex, level, herolevel, moneynum, sid, timestamp, sign, extra);
    }

    public void gameSystemBind(String sessonId, String username, String sign, String timestamp, String nickname, int moneynum) {
        // The reply comes back with code 1.
        callGameServer(1, "gameSystemBind", sessonId, username, sign, timestamp, nickname, moneynum);
    }

    public void gameSystemReport(int type, String sessonId, int moneynum, int sid, int shareNum, Object reportType, String timestamp, String sign) {
        // With code -1, the reply's status is logged and its body is dropped.
        callGameServer(-1, "gameSystemReport", type, sessonId, moneynum, sid, shareNum, reportType, timestamp, sign);
    }

    public void getUserSysInfo(String extra) {
        // This shares code 1 with gameSystemBind, so the two replies cannot be told apart by code
        // alone.
        callGameServer(1, "getUserSysInfo", extra);
    }

    public void getChatList() {
        // With code -1, nothing reaches Unity from the reply.
        callGameServer(-1, "getChatList");
    }

    public void openAuth() {
        UpdateManager.getInstance().loadSavedLevel(context());
    }

    public void hideUpdateWin() {
        Dialog dialog = UpdateManager.getInstance().dialog;
        // Dismisses only a dialog that UpdateManager currently holds. Null means there is nothing
        // to hide.
        if (dialog != null) dialog.dismiss();
    }

    public void getVerForNet() {
        UpdateManager.getInstance().checkUpdate();
    }

    // ------------------------------------------------------------------ pay and orders

    public void orderPay(int cash) {
        PaySdk.getInstance().orderPay(cash);
    }

    public void orderPay(int cash, String extra) {
        PaySdk.getInstance().orderPay(cash, extra);
    }

    public void orderPay(int cash, int payType) {
        // Passes an empty extra, so this behaves exactly like the four-argument form.
        orderPay(cash, payType, "");
    }

    /** The price is the item's in the fee info of the pay type's plug-in. */
    public void orderPay(int cash, int payType, String extra) {
        // cash is used as the item id in the pay type's fee info. If there is no fee info, or no
        // item with that id, no order is placed.
        XmlConfigParser feeInfo = PaySdk.getInstance().getFeeInfo(payType);
        XmlConfigParser.ConfigItem item = feeInfo == null ? null : feeInfo.findItemById(cash);
        if (item != null) {
            // PaySdk receives cash, then the item's type, then payType, then extra.
            PaySdk.getInstance().orderPay(cash, item.getType(), payType, extra);
        }
    }

    public void orderPay(int cash, int payType, int price, String extra) {
        // PaySdk takes price before payType, the reverse of this method's order. orderPayWithType
        // makes the identical call.
        PaySdk.getInstance().orderPay(cash, price, payType, extra);
    }

    public void orderPay(int cash, int payType, String productName, String productDesc, int price, String orderId, String userData, String extra) {
        // payType goes into PaySdk's second slot and the default pay type into its third.
        PaySdk.getInstance().orderPay(cash, payType, PaySdk.getInstance().getDefaultPayType(), productName, productDesc, price, orderId, userData, extra);
    }

    public void orderPayWithType(int cash, int payType, int price, String extra) {
        PaySdk.getInstance().orderPay(cash, price, payType, extra);
    }

    public boolean isPayReady() {
        // Ready only means a plug-in is registered for the default pay type.
        return GameSdkManager.sharedManager().findPlugin(PaySdk.getInstance().getDefaultPayType()) != null;
    }

    public int getDefaultPayType() {
        return PaySdk.getInstance().getDefaultPayType();
    }

    public int getMarketType() {
        return PaySdk.getInstance().getMarketType();
    }

    public String getDefaultFeeInfo() {
        XmlConfigParser feeInfo = PaySdk.getInstance().getDefaultFeeInfo();
        // Returns an empty string when there is no default fee info.
        return feeInfo != null ? feeInfo.getXmlText() : "";
    }

    public boolean isBillingPointExist(String pointId) {
        XmlConfigParser feeInfo = PaySdk.getInstance().getDefaultFeeInfo();
        // pointId must be decimal integer text. Anything else throws NumberFormatException before
        // the lookup.
        return feeInfo != null && feeInfo.findItemById(Integer.parseInt(pointId)) != null;
    }

    public void checkOrderId(String orderId) {
        PaySdk.getInstance().checkOrderId(orderId);
    }

    public void updateOrderState(String orderId) {
        // The plain and V3 forms make the same upload call.
        ReportQueueManager.getInstance().uploadRecord(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        ReportQueueManager.getInstance().uploadRecord(orderId);
    }

    public void getOrderData(String orderId) {
        // Both order-data forms only ask PaySdk to check the order. Nothing is returned to the
        // caller here.
        PaySdk.getInstance().checkOrderId(orderId);
    }

    public void getOrderDataV3(String orderId) {
        PaySdk.getInstance().checkOrderId(orderId);
    }

    public void getLostOrderData() {
        // Asks ReportQueueManager to send whatever records it still holds. The V3 form calls this
        // one.
        ReportQueueManager.getInstance().flushPending();
    }

    public void getLostOrderDataV3() {
        getLostOrderData();
    }

    public void getProdouctData() {
        // With code -1, the product data reply is not passed to Unity.
        callGameServer(-1, "getProdouctData");
    }

    public void getProdouctDataV3() {
        getProdouctData();
    }

    /** The wallet the pay dialog (MessageDialog) shows first: the layout type it reads. */
    public void setPayZfbFirst() {
        // Writes 0 under the same store and key that setPayWxFirst writes 1 to. The two methods
        // differ only in that value.
        Prefs.putInt(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 92), 0);
    }

    public void setPayWxFirst() {
        Prefs.putInt(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 92), 1);
    }

    public void showPayFailDialog() {
        // A freshly built, empty MediaConfig stands in for the failed order.
        PaySdk.getInstance().showPayFailDialog(activity, new MediaConfig());
    }

    public int getChargeStatus() {
        // Returns 1 when PaySdk reports certification, otherwise 0.
        return PaySdk.getInstance().isCertificationed() ? 1 : 0;
    }

    public int openDeepLink(String link) {
        try {
            // Returns 0 instead of throwing on any failure to start, including
            // ActivityNotFoundException when no app handles the link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isSupportExit() {
        return PaySdk.getInstance().isExitGame();
    }

    public boolean isMoreGameBtn() {
        return PaySdk.getInstance().isMoreGame();
    }

    public void openExitGame() {
        PaySdk.getInstance().openExitGame();
    }

    public void openMoreGame() {
        PaySdk.getInstance().openMoreGame();
    }

    public void openAppraise() {
        PaySdk.getInstance().openAppraise();
    }

    public void openMarket(String packageName) {
        PaySdk.getInstance().openMarket(packageName);
    }

    public void openMarketPlus(String packageName, String extra) {
        // Opens the market the same way openMarket does.
        PaySdk.getInstance().openMarket(packageName);
    }

    // ------------------------------------------------------------------ ads

    private SplashAdManager ads() {
        // Fetched again on every call rather than kept in a field.
        return SplashAdManager.obtain();
    }

    // an ad not loaded yet is loaded first; updateAdWithData opens it (showAd would close it)
    public void openAd(String extra) {
        if (ads().getAdItem(extra) == null) ads().loadAd(extra);
        ads().updateAdWithData(extra);
    }

    public void openAd(String extra, int type, int flag, int x, int y) {
        // This and the next two openers open by the given name only, the same way as
        // openAd(extra).
        openAd(extra);
    }

    public void openYsAd(String adPosId, int type, int x, int y) {
        openAd(adPosId);
    }

    public void openYsAdLimitSize(String extra, int type, int flag, int width, int height, int action) {
        openAd(extra);
    }

    public void closeAd(String extra) {
        ads().closeAd(extra);
    }

    /** The loaded ad of that name, or null. */
    private AdParam adNamed(String adName) {
        // Scans every loaded ad in turn. If two ads share a name, whichever the map yields first
        // wins.
        for (AdParam ad : ads().adItems.values()) {
            if (adName.equals(ad.getName())) return ad;
        }
        return null;
    }

    // a loaded ad of that name, not failed (-1), closed or expired (SplashAdManager.canShow would close the ad it asks about)
    public boolean isAdReady(String adName) {
        AdParam ad = adNamed(adName);
        // Both bounds are exclusive, so an ad exactly at STATE_CLOSED or STATE_EXPIRED is not
        // ready. An ad that is not found gives false.
        return ad != null && ad.getState() > AdParam.STATE_CLOSED && ad.getState() < AdParam.STATE_EXPIRED;
    }

    public boolean isAdTypeExist(String name) {
        return ads().findAdapterByName(name) != null;
    }

    public boolean isAdBeOpenInLevel(String adName, int level) {
        // Gives the same answer as isAdReady for the same name.
        return isAdReady(adName);
    }

    public String getAdPositionParam(String adName, String key) {
        AdParam ad = adNamed(adName);
        // Returns an empty string, not null, for an ad that is not loaded.
        return ad != null ? ad.getParam(key) : "";
    }

    public int getBannerHeight(String adName) {
        AdParam ad = adNamed(adName);
        // Returns 0 for an ad that is not loaded.
        return ad != null ? ad.getAdHeight() : 0;
    }

    public void openAutoPos(String posId) {
        // Pausing is keyed by position id. openAutoPos clears the pause and closeAutoPos sets it.
        ads().setAdPaused(posId, false);
    }

    public void closeAutoPos(String posId) {
        ads().setAdPaused(posId, true);
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(String nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public void showMsgAD(String typeId, String data) {
        openAd(data);
    }

    public void closeMSGAD(String typeId) {
        ads().closeAd(typeId);
    }

    public void setHideAdFlag(int flag) {
        // Flag 0 enables ads and any other value disables them. getHideAdFlag maps the state back
        // to 0 or 1, so setting 5 reads back as 1.
        ads().setEnabled(flag == 0);
    }

    public int getHideAdFlag() {
        return ads().isEnabled() ? 0 : 1;
    }

    public void exposure(String adId, String jsonExtra) {
        // The ad is looked up by jsonExtra and takes the exposure path of xyxAdClickExposure.
        xyxAdClickExposure(false, jsonExtra);
    }

    // reports the ad's exposure or click; closes nothing (forwardEvent would close a native ad)
    public void xyxAdClickExposure(boolean isClick, String extra) {
        AdParam ad = ads().getAdItem(extra);
        // An unknown ad is ignored, for clicks and exposures alike.
        if (ad == null) return;
        // A click is counted by ad type in ClickGuard. An exposure is reported on the ad itself.
        if (isClick) ClickGuard.getInstance().onAdClick(ad.getAdType());
        else ad.reportShow();
    }

    public void updateADCfg() {
        ads().scanAssetConfig();
    }

    public int getVideoLimitOpenNum() {
        // Uses the same empty-to-0 parse as getButtonType, under videoLimitOpenNum.
        return TextUtils.isEmpty(config("videoLimitOpenNum")) ? 0 : Integer.parseInt(config("videoLimitOpenNum"));
    }

    public void requestXyxConfig(String extra) {
        // With code -1, the reply is not passed to Unity.
        callGameServer(-1, "requestXyxConfig", extra);
    }

    // ------------------------------------------------------------------ analytics

    public void onPageStart(String name) {
        AnalyticsHelper.onPageStart2(name);
    }

    public void onPageEnd(String name) {
        AnalyticsHelper.onPageEnd2(name);
    }

    public void startLevel(String level) {
        AnalyticsHelper.startLevel2(level);
    }

    public void failLevel(String level, String extra) {
        AnalyticsHelper.failLevel2(level, extra);
    }

    public void finishLevel(String level, String extra) {
        AnalyticsHelper.finishLevel2(level, extra);
    }

    public void profileSignIn(String type, String eventName) {
        AnalyticsHelper.profileSignInWithProvider(type, eventName);
    }

    public void profileSignOff() {
        AnalyticsHelper.profileSignOff2();
    }

    public void TJCustomEvent(String eventName) {
        AnalyticsHelper.trackEvent(eventName);
    }

    public void TJCustomEvent(String eventName, String extra) {
        AnalyticsHelper.trackEventWithValue(eventName, extra);
    }

    public void TJCustomEvent(String eventName, HashMap<String, String> params) {
        AnalyticsHelper.trackEventWithParams(eventName, params);
    }

    public void TJEventValue(String eventName, HashMap<String, String> params, int number) {
        AnalyticsHelper.trackEventWithParamsAndValue(eventName, params, number);
    }

    public void TJChargeResult(String extra) {
        // The extra text itself is used as the event name.
        AnalyticsHelper.trackEvent(extra);
    }

    public void TJPay(double cash, double productPrice, int prodNum) {
        AnalyticsHelper.payWithCurrency(cash, productPrice, prodNum);
    }

    public void TJPayAndBuy(double cash, String productName, int prodNum, double productPrice, int buyNum) {
        AnalyticsHelper.payWithOrder(cash, productName, prodNum, productPrice, buyNum);
    }

    public void buy(String productName, int prodNum, double productPrice) {
        AnalyticsHelper.buyItem(productName, prodNum, productPrice);
    }

    public void use(String itemId, int itemNum, double itemPrice) {
        AnalyticsHelper.useItem(itemId, itemNum, itemPrice);
    }

    public void bonus(double cash, int num) {
        AnalyticsHelper.trackBonus(cash, num);
    }

    public void bonus(String itemId, int itemNum, double itemPrice, int number) {
        AnalyticsHelper.trackBonusItem(itemId, itemNum, itemPrice, number);
    }

    public void setTjParameter(String extra) {
        AnalyticsHub.getInstance().trackCustomParameter(extra);
    }

    public void kafkaReport(int type, String data) {
        UmengReporter.sendKafkaEvent(type, data, null);
    }

    public void sumbitRankData(String eventName, int top, int shareNum, int eventType, int displayType) {
        // With code -1, the rank submission gets no reply for Unity.
        callGameServer(-1, "sumbitRankData", eventName, top, shareNum, eventType, displayType);
    }

    public void reportUserData(String text) {
        // Reporting and fetching both use code 23, so their replies arrive under the same code.
        callGameServer(23, "reportUserData", text);
    }

    public void getReportUserData() {
        callGameServer(23, "getReportUserData");
    }

    // ------------------------------------------------------------------ pages

    private void webPage(String url) {
        // A negative request code asks for no result, so the page behaves as if opened with
        // startActivity.
        webPage(url, -1);
    }

    /** Opens the page for a result under requestCode (-1: none); its result reaches Unity through onActivityResult. */
    private void webPage(String url, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Uses the same extra key expression as UpdateInfo.openPage, so WebViewActivity reads the
        // url from both paths.
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 136), url);
        activity.startActivityForResult(intent, requestCode);
    }

    /** A survey (16) or question (13) page's reward (result 2) or jump (result 3) reaches Unity as CallArgs of that code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other pairing posts nothing, including a cancelled page, whose result code is 0.
        if ((requestCode == 13 || requestCode == 16) && (resultCode == 2 || resultCode == 3)) {
            // Reward and jump read different extras. With no data intent, null is posted. Example:
            // a survey reward posts CallArgs(16, "2", value).
            String value = data == null ? null : data.getStringExtra(resultCode == 2 ? StringDecoder.decode(new byte[]{}, 197) : StringDecoder2.decode(new byte[]{}, 139));
            EventBus.getDefault().post(new CallArgs(requestCode, String.valueOf(resultCode), value));
        }
    }

    public void openUserAgreement() {
        // Opens the same agreement dialog that SplashLauncher opens for consent.
        activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
    }

    public void openUserAgreementByWeb() {
        // Uses company index 0. If UpdateInfo holds no pages, pick gives null and the web page
        // still starts with a null url.
        UpdateInfo.getInstance().showUserAgreement(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        activity.startActivity(new Intent(activity, AgreementDialogActivity.class).putExtra(StringDecoder.decode(new byte[]{}, 1), -1));
    }

    public void openPrivacyPolicy() {
        UpdateInfo.getInstance().showPrivacyPolicy(activity, 0);
    }

    public void openUrl(String url) {
        // Opens the link outside the app, unlike openInnerUrl. openDeepLink's 0 or 1 result is not
        // returned.
        openDeepLink(url);
    }

    public void openInnerUrl(String url) {
        // Opens the page in the app with no result. The next two openers do the same with the url
        // alone.
        webPage(url);
    }

    public void openActivityWeb(String url, String extra) {
        webPage(url);
    }

    public void openDialogWeb(String url, String extra) {
        webPage(url);
    }

    public void openSurveyH5(String url) {
        // Request code 16 routes this page's result to the survey case of onActivityResult.
        webPage(url, 16);
    }

    public void openQuestionH5(String url) {
        // Request code 13 routes this page's result to the question case of onActivityResult.
        webPage(url, 13);
    }

    public void openFeedback() {
        // The URL comes from the remote config key feedbackUrl, read at call time. The overload
        // below uses the same key.
        webPage(config("feedbackUrl"));
    }

    public void openFeedback(String extra) {
        webPage(config("feedbackUrl"));
    }

    public void openRank() {
        webPage(config("rankUrl"));
    }

    public void openActivityPage() {
        webPage(config("activityUrl"));
    }

    public void openActivityNotice() {
        // PopupActivity is started with no extras.
        activity.startActivity(new Intent(activity, PopupActivity.class));
    }

    // ------------------------------------------------------------------ cash-out (the game's server)

    public void netCashEnterWallet() {
        // Every cash-out call below answers with code 7, so their replies differ only in content.
        callGameServer(7, "netCashEnterWallet");
    }

    public void netCashLogin() {
        callGameServer(7, "netCashLogin");
    }

    public void netCashGetCoins() {
        callGameServer(7, "netCashGetCoins");
    }

    public void netCashGetPigglyInfo() {
        callGameServer(7, "netCashGetPigglyInfo");
    }

    public void netCashGetPiggly() {
        callGameServer(7, "netCashGetPiggly");
    }

    public void netCashGetUserInfo(String openid, String token) {
        callGameServer(7, "netCashGetUserInfo", openid, token);
    }

    public void netCashAwardCoins(int coins) {
        callGameServer(7, "netCashAwardCoins", coins);
    }

    public void netCashWXLogin(String openid, String nickname, String country, String headimage) {
        callGameServer(7, "netCashWXLogin", openid, nickname, country, headimage);
    }

    public void netCashWithDrawCoins(String name, int qqid, float coins) {
        // A float amount goes into the JSON as a number, not as text.
        callGameServer(7, "netCashWithDrawCoins", name, qqid, coins);
    }

    public void netCashGetNewWithDraw(String appid, String urlId, float amount) {
        callGameServer(7, "netCashGetNewWithDraw", appid, urlId, amount);
    }

    public void netCashCustomWithDraw(String urlId, float amount) {
        callGameServer(7, "netCashCustomWithDraw", urlId, amount);
    }

    public void netCashGetWithDrawConfig() {
        callGameServer(7, "netCashGetWithDrawConfig");
    }

    public void netCashGetRecordRequire(String extra) {
        callGameServer(7, "netCashGetRecordRequire", extra);
    }

    public void netCashQuickAward(int prize, String openid, int del) {
        callGameServer(7, "netCashQuickAward", prize, openid, del);
    }

    public void netCashGetRequireWithDraw(String appid, String urlId, int amount) {
        // The two overloads differ only in the type of amount. An int picks this one and a float
        // the next, and the JSON carries a number either way.
        callGameServer(7, "netCashGetRequireWithDraw", appid, urlId, amount);
    }

    public void netCashGetRequireWithDraw(String appid, String urlId, float amount) {
        callGameServer(7, "netCashGetRequireWithDraw", appid, urlId, amount);
    }

    public void netCashLimitWithdraw(String type, int qqid, float coins) {
        callGameServer(7, "netCashLimitWithdraw", type, qqid, coins);
    }

    public void netCashBindAL(String alName) {
        callGameServer(7, "netCashBindAL", alName);
    }

    public void netCashBindWX(String oid, String aid, String asec, String nickname) {
        callGameServer(7, "netCashBindWX", oid, aid, asec, nickname);
    }

    public void netCashWithdraw(String type, int qqid, float amount) {
        callGameServer(7, "netCashWithdraw", type, qqid, amount);
    }

    public void getCashConfig() {
        // getCashConfig and cashMoney answer with code 5, not 7.
        callGameServer(5, "getCashConfig");
    }

    public void cashMoney(int level, String taskName, String cash, float price, int count) {
        callGameServer(5, "cashMoney", level, taskName, cash, price, count);
    }

    public void getHbGroupMsg(int tag, String extra) {
        // The reply comes back with code 12.
        callGameServer(12, "getHbGroupMsg", tag, extra);
    }

    public void getBlackConfig(String extra) {
        // This call and getMailConfig use code -1, so their replies only have their status logged.
        callGameServer(-1, "getBlackConfig", extra);
    }

    public void getMailConfig(String extra) {
        callGameServer(-1, "getMailConfig", extra);
    }

    // ------------------------------------------------------------------ invite (the game's server)

    public void inviteLogin() {
        // Every invite call answers with code 8.
        callGameServer(8, "inviteLogin");
    }

    public void inviteGetRankInfo() {
        callGameServer(8, "inviteGetRankInfo");
    }

    public void inviteADReport(int adType) {
        callGameServer(8, "inviteADReport", adType);
    }

    public void invitePassReport(int level) {
        callGameServer(8, "invitePassReport", level);
    }

    public void getInviteInfo() {
        callGameServer(8, "getInviteInfo");
    }

    public void getInviteDevoteList(int page, int size) {
        callGameServer(8, "getInviteDevoteList", page, size);
    }

    public void getInviteDrawList(int page, int size) {
        callGameServer(8, "getInviteDrawList", page, size);
    }

    public void inviteWithDraw(int amount, float withdrawCash) {
        callGameServer(8, "inviteWithDraw", amount, withdrawCash);
    }

    public void inviteVisit() {
        callGameServer(8, "inviteVisit");
    }

    public void inviteShare() {
        callGameServer(8, "inviteShare");
    }

    public void inviteBindWX(String accountName, String openId, String gdtvid, String openAccountId) {
        callGameServer(8, "inviteBindWX", accountName, openId, gdtvid, openAccountId);
    }

    // ------------------------------------------------------------------ pvp (the game's server)

    public void pvpBindWX(String openid, String headImage, String nickname) {
        // Every pvp call answers with code 15.
        callGameServer(15, "pvpBindWX", openid, headImage, nickname);
    }

    public void pvpLogin(String openid, String nickname, String unionid) {
        callGameServer(15, "pvpLogin", openid, nickname, unionid);
    }

    /**
     * The parameter named context is text sent to the server, not an Android Context.
     */
    public void pvpGameStart(String context) {
        callGameServer(15, "pvpGameStart", context);
    }

    public void pvpWithDrawList(int number, int total) {
        callGameServer(15, "pvpWithDrawList", number, total);
    }

    public void pvpWithDraw(String amount) {
        callGameServer(15, "pvpWithDraw", amount);
    }

    public void pvpReceiveAward(String tag) {
        callGameServer(15, "pvpReceiveAward", tag);
    }

    public void pvpTicketReport(int point, int finalScore) {
        callGameServer(15, "pvpTicketReport", point, finalScore);
    }

    public void pvpAdReport(int adType) {
        callGameServer(15, "pvpAdReport", adType);
    }

    // ------------------------------------------------------------------ integral, CD key, survey (the game's server)

    public void reportIntegral(String amount) {
        // Integral calls answer with code 6. amount is sent as text.
        callGameServer(6, "reportIntegral", amount);
    }

    public void getIntegralData() {
        callGameServer(6, "getIntegralData");
    }

    public void reportBalance(int integral, int coinBalance) {
        callGameServer(6, "reportBalance", integral, coinBalance);
    }

    public void openIntegralActivity() {
        // All three integral openers show the page at integralUrl, with no result requested.
        webPage(config("integralUrl"));
    }

    public void openNewIntegralActivity(String extra) {
        webPage(config("integralUrl"));
    }

    public void openNewIntegralActivityV3(String extra) {
        webPage(config("integralUrl"));
    }

    public void useCDKey(String key) {
        // The reply comes back with code 14.
        callGameServer(14, "useCDKey", key);
    }

    public void getQuestionWinConfig() {
        // Code 13 is also openQuestionH5's request code, so the config reply and the page result
        // reach Unity under one code.
        callGameServer(13, "getQuestionWinConfig");
    }

    public int getQuestionResState() {
        // Uses the same empty-to-0 parse as getButtonType.
        return TextUtils.isEmpty(config("questionResState")) ? 0 : Integer.parseInt(config("questionResState"));
    }

    public void getSurveyWinConfig() {
        // Code 16 is shared with openSurveyH5's page result and with getSurveyVerForNet.
        callGameServer(16, "getSurveyWinConfig");
    }

    public void getSurveyVerForNet() {
        callGameServer(16, "getSurveyVerForNet");
    }

    public int getSurveyResState() {
        // Uses the same empty-to-0 parse, under surveyResState.
        return TextUtils.isEmpty(config("surveyResState")) ? 0 : Integer.parseInt(config("surveyResState"));
    }
}
