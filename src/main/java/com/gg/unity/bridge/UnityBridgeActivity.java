/*
 * Bridges a Unity player activity to the SdkManager singleton and sends results back to the Unity
 * side. Most public methods forward their arguments to SdkManager.getInstance(), and the ones that
 * open UI or track pages and levels are first posted through MainThreadRunner.runOnUiThread.
 * Results come back later as CallArgs, OrderRequest or plain String events on the default
 * EventBus. The activity registers for these in onCreate and unregisters in onDestroy, receives
 * them on the main thread, and turns each into a single UnityPlayer.UnitySendMessage call made of
 * a target, a method name and one string. Lifecycle callbacks are relayed to
 * ActivityLifecycleHelper, whose Lifecycle SdkManager observes. Pay results of one kind are also
 * kept in three in-memory lists that callers can read and clear.
 */
package com.gg.unity.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import com.gg.lifecycle.helper.ActivityLifecycleHelper;
import com.gg.account.user.SdkManager;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;

import app.splash.launch.CallArgs;
import app.splash.launch.OrderRequest;
import app.startup.reflect.ReflectiveLauncher;
import app.download.util.Logger;
import app.download.util.MainThreadRunner;
import app.config2.AppConfig;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that Unity runs in, and the LifecycleOwner whose Lifecycle comes from gameLifecycle
 * instead of the base activity. It holds no state except the fields below, so nearly every
 * method's behaviour is decided inside SdkManager.
 */
public class UnityBridgeActivity extends com.unity3d.player.UnityPlayerActivity implements androidx.lifecycle.LifecycleOwner, IStart {

    /**
     * Assigned only in init(), which onCreate runs. onPause, onResume, onKeyDown, onKeyUp and
     * isExistModule read this field directly rather than calling getInstance(), so they need
     * onCreate to have finished first.
     */
    public SdkManager gameManager;
    /**
     * Built in the field initializer with this activity, so it exists before onCreate runs. It
     * supplies the Lifecycle returned by getLifecycle and receives every dispatch call from the
     * lifecycle overrides below.
     */
    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);
    /**
     * Log tag used by the pay-list methods and by reportUserDataCallUnity.
     */
    private String TAG = StringDecoder2.decode(new byte[]{}, 182);
    /**
     * Cash amounts of recorded pay results, in the order they arrived. PayResultCallUnity adds one
     * entry at a time to all three lists, but each list is cleared by its own method, so their
     * sizes can drift apart. They are plain instance fields, so their contents last only as long
     * as this activity object.
     */
    public java.util.ArrayList<java.lang.Integer> payList = new java.util.ArrayList<java.lang.Integer>();
    /**
     * Entries built from tradeId, a separator and cash. ClearTradeIdList matches against them by
     * substring.
     */
    public java.util.ArrayList<java.lang.String> tradeList = new java.util.ArrayList<java.lang.String>();
    /**
     * Entries built from tradeId, cash and status with separators. GetLostTradeInfoList returns
     * them as an array.
     */
    public java.util.ArrayList<java.lang.String> tradeInfoList = new java.util.ArrayList<java.lang.String>();

    
    /**
     * Returns gameLifecycle's Lifecycle, so observers added in init (SdkManager among them) are
     * driven by the dispatch calls in the overrides below, not by the base activity.
     */
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }
    
    /**
     * Runs once from onCreate, after super.onCreate and EventBus registration. The order matters:
     * ReflectiveLauncher gets this activity before anything else can launch through it, and
     * SdkManager gets its context before it is added as a lifecycle observer. It must also run
     * before gameLifecycle.dispatchCreate, which onCreate calls next.
     */
    public void init() {
        ReflectiveLauncher.getInstance().setActivity(this);
        gameManager = SdkManager.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    };

    /**
     * 登录回调Unity
     * @param success 是/否
     */
    public void loginResultCallUnity(boolean success) {
        // Reached through event(CallArgs) with code 0, which login() posts. It sends one of two
        // fixed decoded messages depending on the flag.
        String message = success ? StringDecoder2.decode(new byte[]{}, 14) : StringDecoder2.decode(new byte[]{}, 32);
        // UnitySendMessage always carries exactly one string argument, so every callback below
        // packs its values into a single string.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 104), message);
    }

    /**
     * 获取个人用户信息回调Unity
     * @param success 是/否
     * @param userInfoJson 用户信息
     */
    public void getUserInfoResultCallUnity(boolean success, String userInfoJson) {
        // Serves both code 1 (getUserInfo) and code 2 (loginAndGetUserInfo). The JSON is passed
        // through unchanged with a suffix that marks success or failure. If userInfoJson is null,
        // Java string concatenation writes the text "null" in its place.
        String message = success ?
                userInfoJson + StringDecoder.decode(new byte[]{}, 154) :
                userInfoJson + StringDecoder2.decode(new byte[]{}, 39);
        Logger.info(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 11) + message);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 212), message);
    }

    /**
     * 请求游戏参数
     */
    public void requestGameParamCallUnity(String key, int value) {
        // Only value reaches Unity, turned into its decimal text by value + "". For example, 5
        // becomes "5".
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 227), value + "");
    }

    public void requestCashInfoCallUnity(int cashValue,int errorCode, String callback) {
        // Message layout is callback, separator, cashValue, separator, errorCode. Unity must split
        // on the same separators to recover the three fields. Reached through event code 5.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 165), callback+StringDecoder2.decode(new byte[]{}, 48)+cashValue+StringDecoder2.decode(new byte[]{}, 148)+errorCode);
    }

    public void requestIntegralDataCallUnity(String coins, String data) {
        // Sends coins and data joined by one decoded separator. Reached through event code 6.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 48), coins + StringDecoder2.decode(new byte[]{}, 101) + data);
    }

    public void requestInviteInfoCallUnity(int code,String nickname, String openid) {
        // Sends three fields (code, nickname, openid) joined by two separators. Reached through
        // event code 8. Fields are not escaped, so a nickname that contains a separator would
        // shift the fields Unity reads.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 25), code+StringDecoder.decode(new byte[]{}, 239)+nickname+StringDecoder2.decode(new byte[]{}, 23)+openid);
    }

    public void requestNetCashInfoCallUnity(int code,String nickname, String advice) {
        // Same three-field layout as the invite callback, with advice as the last field. Reached
        // through event code 7.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 231), code+StringDecoder.decode(new byte[]{}, 89)+nickname+StringDecoder2.decode(new byte[]{}, 223) + advice);
    }

     public void requestPvpInfoCallUnity(int code,String nickname, String openid) {
        // Three-field message for event code 15, laid out like the invite callback.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 118), code+StringDecoder2.decode(new byte[]{}, 127)+nickname+StringDecoder2.decode(new byte[]{}, 222)+openid);
    }

    public void requestHbGroupInfoCallUnity(int code,String nickname, String content) {
        // Three-field message for event code 12, with content as the last field.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 126), code+StringDecoder2.decode(new byte[]{}, 32)+nickname+StringDecoder2.decode(new byte[]{}, 201)+content);
    }

    public void requestCDKeyCallUnity(String phone, String code, String money) {
        // Joins phone, code and money with two separators. Reached through event code 14.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 158), phone + StringDecoder.decode(new byte[]{}, 240) + code + StringDecoder.decode(new byte[]{}, 247) + money);
    }

    public void requestQuestionCallUnity(String title, String content) {
        // Joins title and content with one separator. Reached through event code 13.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 30), title + StringDecoder.decode(new byte[]{}, 9) + content);
    }

    public void requestSurveyCallUnity(String title, String content) {
        // Same two-field layout as the question callback. Reached through event code 16.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 179), title + StringDecoder2.decode(new byte[]{}, 6) + content);
    }

    public void requestApkUpdateCallUnity(String hotApkNext) {
        // Forwards the update text unchanged. Reached through event code 17.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 190), hotApkNext);
    }
    
    public void requestGetNodeInfoCallUnity() {
        Logger.log(StringDecoder2.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 61));
        // Sends an empty message, so the Unity method is only a signal. Reached through event code
        // 18.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 84), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Empty-message signal for event code 9.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 244), "");
    }

    public int getMusicVolume() {
        // Getters such as this one return SdkManager's value unchanged. No caching or conversion
        // happens here.
        return SdkManager.getInstance().getMusicVolume();
    }

    public void shockPhone() {
        SdkManager.getInstance().shockPhone();
    }

    public int getCurBatteryLev() {
        return SdkManager.getInstance().getCurBatteryLev();
    }

    public void shockPhoneTime(long time) {
        SdkManager.getInstance().shockPhoneTime(time);
    }

    public String getVerName() {
        return SdkManager.getInstance().getVerName();
    }

    /**
     * Calls like this one run on the caller's thread. Only the methods wrapped in MainThreadRunner
     * are moved to the UI thread.
     */
    public void exposure(String adId, String jsonExtra) {
        SdkManager.getInstance().exposure(adId, jsonExtra);
    };

    public String getAssetsFileData(String name) {
        return SdkManager.getInstance().getAssetsFileData(name);
    };

    public void requestPushInfoCallUnity(boolean code) {
        // Sends one of two fixed decoded messages chosen by the flag. Reached through event code
        // 3.
        String message = code ? StringDecoder2.decode(new byte[]{}, 243) : StringDecoder2.decode(new byte[]{}, 113);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 35), message);
    }

    public void netCashEnterWallet() {
        SdkManager.getInstance().netCashEnterWallet();
    };

    public void netCashLogin() {
        SdkManager.getInstance().netCashLogin();
    };

    public void netCashGetCoins() {
        SdkManager.getInstance().netCashGetCoins();
    };

    public void netCashGetPigglyInfo() {
        SdkManager.getInstance().netCashGetPigglyInfo();
    };

    public void netCashGetUserInfo(String openid, String token) {
        SdkManager.getInstance().netCashGetUserInfo(openid, token);
    };

    public void netCashAwardCoins(int coins) {
        SdkManager.getInstance().netCashAwardCoins(coins);
    };

    public void netCashWXLogin(String openid, String nickname, String country, String headimage) {
        SdkManager.getInstance().netCashWXLogin(openid, nickname, country, headimage);
    };

    public void netCashGetPiggly() {
        SdkManager.getInstance().netCashGetPiggly();
    };

    public void netCashWithDrawCoins(String name, int qqid, float coins) {
        SdkManager.getInstance().netCashWithDrawCoins(name, qqid, coins);
    };

    public void netCashGetNewWithDraw(String appid, String urlId, float amount) {
        SdkManager.getInstance().netCashGetNewWithDraw(appid, urlId, amount);
    };

    public void netCashCustomWithDraw(String urlId, float amount) {
        SdkManager.getInstance().netCashCustomWithDraw(urlId, amount);
    };

    public void netCashGetWithDrawConfig() {
        SdkManager.getInstance().netCashGetWithDrawConfig();
    };

    public void netCashGetRecordRequire(String extra) {
        SdkManager.getInstance().netCashGetRecordRequire(extra);
    };

    public void netCashQuickAward(int prize, String openid, int del) {
        SdkManager.getInstance().netCashQuickAward(prize, openid, del);
    };

    /**
     * There are two overloads that differ only in the type of amount. Java picks this one for an
     * int argument and the next one for a float, so the value reaches SdkManager without
     * conversion in both cases.
     */
    public void netCashGetRequireWithDraw(String appid, String urlId, int amount) {
        SdkManager.getInstance().netCashGetRequireWithDraw(appid, urlId, amount);
    };

    public void netCashGetRequireWithDraw(String appid, String urlId, float amount) {
        SdkManager.getInstance().netCashGetRequireWithDraw(appid, urlId, amount);
    };

    public void netCashLimitWithdraw(int qqid, float coins) {
        // This short overload fills the type argument with a fixed decoded string and then
        // delegates. Pass the type yourself through the three-argument overload to use a different
        // one.
        SdkManager.getInstance().netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 106), qqid, coins);
    };

    public void netCashLimitWithdraw(String type, int qqid, float coins) {
        SdkManager.getInstance().netCashLimitWithdraw(type, qqid, coins);
    };

    public void netCashBindAL(String alName) {
        SdkManager.getInstance().netCashBindAL(alName);
    };

    public void netCashBindWX(String oid, String aid, String asec, String nickname) {
        SdkManager.getInstance().netCashBindWX(oid, aid, asec, nickname);
    };

    public void netCashWithdraw(int qqid, float amount) {
        // Fixed-type shorthand for the three-argument netCashWithdraw below.
        SdkManager.getInstance().netCashWithdraw(StringDecoder2.decode(new byte[]{}, 19), qqid, amount);
    };

    public void netCashWithdraw(String type, int qqid, float amount) {
        SdkManager.getInstance().netCashWithdraw(type, qqid, amount);
    };

    /**
     * The name parameter is final so the anonymous Runnable can capture it. SdkManager.onPageStart
     * then runs from MainThreadRunner on the UI thread, not on the calling thread.
     */
    public void onPageStart(final String name) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().onPageStart(name);
            }
        });
    }

    /**
     * Uses the same UI-thread posting as onPageStart. Pair the two calls with the same name.
     */
    public void onPageEnd(final String name) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().onPageEnd(name);
            }
        });
    }

    public void getUserSysInfo(String extra) {
        SdkManager.getInstance().getUserSysInfo(extra);
    };

    public void reportUserGameInfo(String roleId, String roleName, int level, String gameId, String serverId, String serverName, int vipLevel, int power, String professionId) {
        SdkManager.getInstance().reportUserGameInfo(roleId, roleName, level, gameId, serverId, serverName, vipLevel, power, professionId);
    };

    public void gameSystemLogin(String  username, String   sessonId, String   nickname, String  email, int sex, int level, int herolevel, int moneynum, java.util.HashMap<String, String>  sid, String timestamp, String sign, String extra) {
        // Action code 1001 is sent with username and sessonId in the two slots after it.
        SdkManager.getInstance().gameSystemLogin(1001, username, sessonId, nickname, email, sex, level, herolevel, moneynum, sid, timestamp, sign, extra);
    };

    public void gameSystemLogin(String   username, String   passwd, String   nickname, int sex, int level, int herolevel, int moneynum, java.util.HashMap<String, String>  sid, String timestamp, String sign, String extra) {
        // Uses the same SdkManager call and code as the overload above, but puts an empty string
        // in the second slot. That shifts username, passwd and nickname into the next three
        // positions, and no email is passed.
        SdkManager.getInstance().gameSystemLogin(1001, "", username, passwd, nickname, sex, level, herolevel, moneynum, sid, timestamp, sign, extra);
    };

    public void gameSystemLogin(String   username, String   passwd, String   nickname, int sex, int level, int herolevel, int moneynum, String sid, String timestamp, String sign, String extra) {
        // Identical to the overload above except that sid is a String instead of a map. Java picks
        // the overload by the static type of sid.
        SdkManager.getInstance().gameSystemLogin(1001, "", username, passwd, nickname, sex, level, herolevel, moneynum, sid, timestamp, sign, extra);
    };

    public void gameSystemRegister(String   username, String   passwd, String   nickname, int sex, int level, int herolevel, int moneynum, java.util.HashMap<String, String>  sid, String timestamp, String sign, String extra) {
        // Calls gameSystemLogin with code 1001 and the same argument layout as the passwd-based
        // login overloads. Any difference between registering and logging in is up to SdkManager.
        SdkManager.getInstance().gameSystemLogin(1001, "", username, passwd, nickname, sex, level, herolevel, moneynum, sid, timestamp, sign, extra);
    };

    public void gameSystemQuery(String  username, String   sessonId, String   nickname, String  email, int sex, int level, int herolevel, int moneynum, java.util.HashMap<String, String>  sid, String timestamp, String sign, String extra) {
        // Uses the full login argument layout with action code 1002 instead of 1001.
        SdkManager.getInstance().gameSystemLogin(1002, username, sessonId, nickname, email, sex, level, herolevel, moneynum, sid, timestamp, sign, extra);
    };

    public void gameSystemBind(String   sessonId, String   username, String   sign, String timestamp, String nickname, int moneynum) {
        SdkManager.getInstance().gameSystemBind(sessonId, username, sign, timestamp, nickname, moneynum);
    };

    public void gameSystemReport(String   sessonId, int moneynum, int sid, int shareNum, java.util.HashMap<String, String>  type, String timestamp, String sign) {
        // Report action code 2001. This overload takes type as a map, and the next one takes it as
        // a String.
        SdkManager.getInstance().gameSystemReport(2001, sessonId, moneynum, sid, shareNum, type, timestamp, sign);
    };

    public void gameSystemReport(String   sessonId, int moneynum, int sid, int shareNum, String type, String timestamp, String sign) {
        SdkManager.getInstance().gameSystemReport(2001, sessonId, moneynum, sid, shareNum, type, timestamp, sign);
    };

    /**
     * All five values are final and are read by the Runnable on the UI thread.
     */
    public void sumbitRankData(final String eventName, final int top, final int shareNum, final int eventType, final int displayType) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().sumbitRankData(eventName, top, shareNum, eventType, displayType);
            }
        });
    };

    public void startLevel(final String level) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().startLevel(level);
            }
        });
    }

    public void failLevel(final String level, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().failLevel(level, extra);
            }
        });
    }

    public void finishLevel(final String level, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().finishLevel(level, extra);
            }
        });
    }

    /**
     * Forwards to profileSignIn. The TJ prefix exists only on this side.
     */
    public void TJProfileSignIn(String type, String eventName) {
        SdkManager.getInstance().profileSignIn(type, eventName);
    }

    public void TJProfileSignOff() {
        SdkManager.getInstance().profileSignOff();
    }

    public void TJCustomEvent(String eventName) {
        SdkManager.getInstance().TJCustomEvent(eventName);
    }

    public void TJCustomEvent(String eventName, String extra) {
        SdkManager.getInstance().TJCustomEvent(eventName, extra);
    }

    public void TJChargeResult(String extra) {
        SdkManager.getInstance().TJChargeResult(extra);
    }

    public void TJEventValue(String eventName, java.util.HashMap<String, String> paramsJson, int number){
        SdkManager.getInstance().TJEventValue(eventName, paramsJson, number);
    }

    public void TJCustomEvent(String eventName, java.util.HashMap<String, String> paramsJson) {
        SdkManager.getInstance().TJCustomEvent(eventName, paramsJson);
    }

    /**
     * Turns a JSON object string into a String map and then reports it. Nothing is sent when
     * paramsJson is null or empty. Malformed JSON, or any other exception thrown inside the try,
     * is caught and printed, and nothing is reported.
     */
    public void TJEventValue(String eventName, String paramsJson, int number) {
        try {
            if (!TextUtils.isEmpty(paramsJson)) {
                HashMap<String, String> params = new HashMap<String, String>();
                JSONObject obj = new JSONObject(paramsJson);
                Iterator it = obj.keys();
                // Every key is copied with obj.getString, and entries whose key is empty are
                // skipped. For example, {"a":"1","":"x"} becomes {a=1}.
                while (it.hasNext()) {
                    String k = it.next().toString();
                    String v = obj.getString(k);
                    if (!TextUtils.isEmpty(k)) {
                        params.put(k, v);
                    }
                }
                // number为-1时按自定义事件上报
                if (number == -1) {
                    // With number -1 the map goes to TJCustomEvent. Any other number, such as 3,
                    // goes to TJEventValue(eventName, params, 3).
                    SdkManager.getInstance().TJCustomEvent(eventName, params);
                } else {
                    SdkManager.getInstance().TJEventValue(eventName, params, number);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(double cash, double productPrice, int prodNum) {
        SdkManager.getInstance().TJPay(cash, productPrice, prodNum);
    }

    public void TJPay(String cash, String productPrice, int prodNum) {
        // Both strings are parsed with Double.parseDouble, so "6.00" becomes 6.0. Text that is not
        // a number throws NumberFormatException to the caller, null throws NullPointerException,
        // and SdkManager is then never called.
        SdkManager.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(productPrice), prodNum);
    }

    public void TJBuy(String productName, int prodNum, double productPrice) {
        // Forwards to buy with the arguments in the same order.
        SdkManager.getInstance().buy(productName, prodNum, productPrice);
    }

    public void TJUse(String itemId, int itemNum, double itemPrice) {
        SdkManager.getInstance().use(itemId, itemNum, itemPrice);
    }

    public void TJPayAndBuy(double cash, String productName, int prodNum, double productPrice, int buyNum) {
        SdkManager.getInstance().TJPayAndBuy(cash, productName, prodNum, productPrice, buyNum);
    }

    public void TJPayAndBuy(String cash, String productName, int prodNum, String productPrice, int buyNum) {
        // Parses the same way as the String TJPay overload. A bad cash or productPrice value stops
        // the call before SdkManager is reached.
        SdkManager.getInstance().TJPayAndBuy(Double.parseDouble(cash), productName, prodNum, Double.parseDouble(productPrice), buyNum);
    }

    public void TJBonus(double cash, int num) {
        SdkManager.getInstance().bonus(cash, num);
    }

    public void TJBonus(String itemId, int itemNum, double itemPrice, int number) {
        SdkManager.getInstance().bonus(itemId, itemNum, itemPrice, number);
    }

    public void onAdStart(boolean status, String type) {
        // Boolean.toString gives "true" or "false". For example, status true with type "v" gives
        // "true", a separator, then "v".
        String message = java.lang.Boolean.toString(status) + StringDecoder2.decode(new byte[]{}, 198) + type;
        // Logs the message at error level before sending it to Unity. Reached through event code
        // 20.
        Log.e(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 14) + message);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 19), message);
    }

    public void login(int type) {
        // The callback drops result and posts only isSuccess as CallArgs code 0. EventBus then
        // delivers it on the main thread to event(CallArgs), which calls loginResultCallUnity
        // whatever thread the callback ran on.
        SdkManager.getInstance().login(type, new SdkManager.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new CallArgs(0, isSuccess));
            }
        });
    }

    public void loginAndGetUserInfo(int type) {
        // Posts code 2 with the flag and result, which event(CallArgs) sends through
        // getUserInfoResultCallUnity.
        SdkManager.getInstance().loginAndGetUserInfo(type, new SdkManager.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new CallArgs(2, isSuccess, result));
            }
        });
    }

    public void getUserInfo(int type) {
        // Posts code 1. It ends at the same Unity callback as loginAndGetUserInfo, because codes 1
        // and 2 share a handler.
        SdkManager.getInstance().getUserInfo(type, new SdkManager.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new CallArgs(1, isSuccess, result));
            }
        });
    }

    public void updateOrderState(final String orderId) {
        SdkManager.getInstance().updateOrderState(orderId);
    }

    public void checkOrderId(final String orderId) {
        SdkManager.getInstance().checkOrderId(orderId);
    }

    public void getProdouctData() {
        SdkManager.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SdkManager.getInstance().getProdouctDataV3();
    }

    public void updateOrderStateV3(final String orderId) {
        // The V3 order methods are separate SdkManager entry points from the unsuffixed ones, and
        // this class does not pick between them.
        SdkManager.getInstance().updateOrderStateV3(orderId);
    }

    public void getOrderData(final String orderId) {
        SdkManager.getInstance().getOrderData(orderId);
    }

    public void getOrderDataV3(final String orderId) {
        SdkManager.getInstance().getOrderDataV3(orderId);
    }

    public int getIsHarmonyOs() {
        return SdkManager.getInstance().getIsHarmonyOs();
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        // Orientation is requested before super.onCreate. Any failure reading AppConfig is
        // swallowed, and the activity keeps its declared orientation.
        try {
            int iconStyle = AppConfig.getInstance().getScreenOrientation();
            setRequestedOrientation(iconStyle);
        } catch (Exception e) {
        }
        super.onCreate(bundle);
        // Registered before init(), so CallArgs events posted while SdkManager initialises reach
        // event(CallArgs) instead of being dropped.
        EventBus.getDefault().register(this);
        this.init();
        // Runs after init(), so SdkManager is already an observer when the create event is
        // dispatched.
        gameLifecycle.dispatchCreate(bundle, this);
        try {
            // Hides the update window only when AppConfig asks for it. As with orientation, any
            // exception here is swallowed.
            if (AppConfig.getInstance().isAutoDismiss()) {
                hideUpdateWin();
            }
        } catch (Exception e) {
        }
    }
    
    public void showToast(final String content) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().showToast(content);
            }
        });
    }

    public void showYXDebugDialog() {
        // Works through the ReflectiveLauncher instance that init() gave this activity, so it
        // should not run before onCreate.
        ReflectiveLauncher.getInstance().invokeLaunch();
    }
	
    public void closeAd(final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().closeAd(extra);
            }
        });
    }

    /**
     * Single-argument form. The five-argument openAd further down also passes type, flag and
     * position.
     */
    public void openAd(final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openAd(extra);
            }
        });

    }

    public void closeAutoPos(String posId) {
        SdkManager.getInstance().closeAutoPos(posId);
    }

    public String getAutoNodeInfo() {
        return SdkManager.getInstance().getAutoNodeInfo();
    }

    public void setNodeInfo(String nodeInfo) {
        SdkManager.getInstance().setNodeInfo(nodeInfo);
    }

    public void getBlackConfig(final String extra) {
        SdkManager.getInstance().getBlackConfig(extra);
    }

    public void getMailConfig(final String extra) {
        SdkManager.getInstance().getMailConfig(extra);
    }

    public void getCashConfig() {
        SdkManager.getInstance().getCashConfig();
    }

    public void cashMoney(final int level, final String taskName, final String cash, final float price, final int count) {
        // Passes all five values straight through on the caller's thread.
        SdkManager.getInstance().cashMoney(level, taskName, cash, price, count);
    }

    public void openAutoPos(String posId) {
        SdkManager.getInstance().openAutoPos(posId);
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openRank() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openRank();
            }
        });
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openUrl(final String url) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openUrl(url);
            }
        });
    }

    public void openInnerUrl(final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openInnerUrl(extra);
            }
        });
    }

    public void openFeedback() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openFeedback(extra);
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void showPayFailDialog() {
        SdkManager.getInstance().showPayFailDialog();
    }

    public String getNativeData(String key) {
        return SdkManager.getInstance().getNativeData(key);
    }

    public String getConfigValue(String key) {
        return SdkManager.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return SdkManager.getInstance().getConfigVigameValue(key);
    }

    public void setAccountId(String value) {
        SdkManager.getInstance().setAccountId(value);
    }

    public String getPkgName() {
        return SdkManager.getInstance().getPkgName();
    }

    public String getImei() {
        return SdkManager.getInstance().getImei();
    }

    public String getChannel() {
        return SdkManager.getInstance().getChannel();
    }

    public String getPrjid() {
        return SdkManager.getInstance().getPrjid();
    }

    public String getDnid() {
        return SdkManager.getInstance().getDnid();
    }

    public String getAppid() {
        return SdkManager.getInstance().getAppid();
    }

    public void setLogFlag(boolean codeTime) {
        SdkManager.getInstance().setLogFlag(codeTime);
    }

    public String getAppKey() {
        return SdkManager.getInstance().getAppKey();
    }

    public String getSignature() {
        return SdkManager.getInstance().getSignature();
    }


    public boolean getKeyEnable() {
        return SdkManager.getInstance().getKeyEnable();
    }

    public void setKeyEnable(boolean code) {
        // Always passes 0L as the second argument, the same value onPause passes when it disables
        // keys.
        SdkManager.getInstance().setKeyEnable(code, 0L);
    }

    public void setTrackArtifact(String code) {
        SdkManager.getInstance().setTrackArtifact(code);
    }

    /**
     * 设置支付宝优先
     */
    public void setPayZfbFirst() {
        // Sets the preference in SdkManager only. Nothing here reads it back.
        SdkManager.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst() {
        SdkManager.getInstance().setPayWxFirst();
    }

    public void setDomainType(int type) {
        SdkManager.getInstance().setDomainType(type);
    }

    public void getChatList() {
        SdkManager.getInstance().getChatList();
    }

    public void setGameName(String name) {
        SdkManager.getInstance().setGameName(name);
    }

    public void setSceneName(String name) {
        SdkManager.getInstance().setSceneName(name);
    }

    public String wordFilter(String data) {
        return SdkManager.getInstance().wordFilter(data);
    }

    public void wordFilterUpdate() {
        SdkManager.getInstance().wordFilterUpdate();
    }

    public void closeMSGAD(String typeId) {
        SdkManager.getInstance().closeMSGAD(typeId);
    }

    public void setHideAdFlag(int enable) {
        SdkManager.getInstance().setHideAdFlag(enable);
    }

    public void showMsgAD(String typeId, String data) {
        SdkManager.getInstance().showMsgAD(typeId, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CallArgs callArgs) {
        if (callArgs == null) {
            return;
        }
        // The arguments are read by position and cast without checks. A post with too few
        // arguments throws ArrayIndexOutOfBoundsException, and a wrong type throws
        // ClassCastException. A null in a boolean or int slot throws NullPointerException when it
        // is unboxed. All of these happen inside EventBus's main-thread delivery.
        Object[] parames = callArgs.getArgs();
        switch (callArgs.getCode()) {
            case 0:
                loginResultCallUnity((boolean) parames[0]);
                break;
            case 1:
                getUserInfoResultCallUnity((boolean) parames[0],(String) parames[1]);
                break;
            // Code 2 (login plus user info) and code 1 (user info) both end in
            // getUserInfoResultCallUnity, so Unity cannot tell them apart.
            case 2:
                getUserInfoResultCallUnity((boolean) parames[0],(String) parames[1]);
                break;
            case 3:
                requestPushInfoCallUnity((boolean)parames[0]);
                break;
            case 4:
                requestGameParamCallUnity((String)parames[0],(int)parames[1]);
                break;
            case 5:
                requestCashInfoCallUnity((int)parames[0],(int)parames[1],(String)parames[2]);
                break;
            case 6:
                requestIntegralDataCallUnity((String)parames[0],(String)parames[1]);
                break;
            case 7:
                requestNetCashInfoCallUnity((int)parames[0],(String)parames[1],(String)parames[2]);
                break;
            case 8:
                requestInviteInfoCallUnity((int)parames[0],(String)parames[1],(String)parames[2]);
                break;
            case 9:
                requestGetSceneNameCallUnity();
                break;
            case 11:
                // Expects four arguments in the order result, cash, status, tradeId. This is the
                // only path in this class into PayResultCallUnity and the pay lists.
                PayResultCallUnity((String) parames[0],(int) parames[1],(String) parames[2],(String) parames[3]);
                break;
            case 12:
                requestHbGroupInfoCallUnity((int)parames[0],(String)parames[1],(String)parames[2]);
                break;
            case 13:
                requestQuestionCallUnity((String)parames[0],(String)parames[1]);
                break;
            case 14:
                requestCDKeyCallUnity((String)parames[0],(String)parames[1],(String)parames[2]);
                break;
            case 15:
                requestPvpInfoCallUnity((int)parames[0],(String)parames[1],(String)parames[2]);
                break;
            case 16:
                requestSurveyCallUnity((String)parames[0],(String)parames[1]);
                break;
            case 17:
                requestApkUpdateCallUnity((String)parames[0]);
                break;
            case 18:
                requestGetNodeInfoCallUnity();
                break;
            case 20:
                onAdStart((boolean) parames[0],(String) parames[1]);
                break;
            case 21:
                msgAdResultCall((String) parames[0]);
                break;
            case 22:
                // Code 22 comes from the openWxCustomer callback and carries resultCode and
                // resultMsg.
                openWxCustomerResultCallUnity((String)parames[0], (String)parames[1]);
                break;
            case 23:
                reportUserDataCallUnity((String)parames[0],(int)parames[1],(String)parames[2]);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(OrderRequest request) {
        if (request != null) {
            String title = request.getTitle();
            String subType = request.getSubType();
            int resultCode = request.getResultCode();
            Logger.log(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 169) + request.getEventType() + StringDecoder2.decode(new byte[]{}, 47) + title);
            // 0为点击，3为结果
            if (request.getEventType() == 0) {
                AdClickedCall(title);
            } else if (request.getEventType() == 3 && !subType.equals(StringDecoder.decode(new byte[]{}, 33))) {
                Logger.log(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 112) + resultCode);
                // resultCode 0 counts as success, and any other code, such as 1 or -1, counts as
                // failure.
                if (resultCode == 0) {
                    AdResultCall(true, request);
                } else {
                    AdResultCall(false, request);
                }
            }
        }
    }

    public void msgAdResultCall(String msg) {
        // Logs and forwards msg unchanged. Reached through event code 21.
        Log.e(StringDecoder2.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 225) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 196), msg);
    }

    public void closeAccount() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().closeAccount();
            }
        });
    }

    public void applicationExit() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().applicationExit();
            }
        });
    }

    /** 广告点击回调Unity */
    public void AdClickedCall(String name) {
        // Sends only the request title. Called from adevent for eventType 0.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 15), name);
    }

    public void  AdResultCall(boolean status,OrderRequest request) {
        // Formats eight request fields into one decoded pattern, in this order: title, status,
        // type, productName, callbackUrl, channel, extra, flag. Changing the order changes which
        // field fills which placeholder.
        java.lang.String realMessage = java.lang.String.format(StringDecoder.decode(new byte[]{}, 113)
                , request.getTitle()
                , status
                , request.getType()
                , request.getProductName()
                , request.getCallbackUrl()
                , request.getChannel()
                , request.getExtra()
                , request.getFlag());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 198), realMessage);

        // Also sends request.toString() to a second target, so Unity receives two messages for
        // each result.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 50), request.toString());
    }

    public void PayResultCallUnity(String result,int cash,String status,String tradeId){

        // Default message, kept when result matches none of the three branches. The cash, status
        // and tradeId fields are then left out, and only the tradeId suffix is added below.
        String msg = StringDecoder2.decode(new byte[]{}, 95);
        // result must be non-null, or equals throws. Only this first branch records the payment in
        // the three lists.
        if (result.equals(StringDecoder.decode(new byte[]{}, 143))) {
            // 记录到补单列表
            payList.add(cash);
            // For example, tradeId "T1" and cash 600 add 600 to payList, "T1" plus a separator
            // plus "600" to tradeList, and "T1", 600 and the status with separators to
            // tradeInfoList.
            tradeList.add(tradeId + StringDecoder2.decode(new byte[]{}, 146) + cash);
            tradeInfoList.add(tradeId + StringDecoder2.decode(new byte[]{}, 94) + cash + StringDecoder2.decode(new byte[]{}, 22) + status );
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 101) + tradeId + StringDecoder.decode(new byte[]{}, 31) + cash + StringDecoder.decode(new byte[]{}, 99)+ status);
            msg = cash + StringDecoder.decode(new byte[]{}, 134) + status;
        } else if (result.equals(StringDecoder2.decode(new byte[]{}, 189))) {
            msg = cash + StringDecoder.decode(new byte[]{}, 156) + status;
        } else if (result .equals(StringDecoder.decode(new byte[]{}, 171))){
            msg = cash + StringDecoder.decode(new byte[]{}, 84) + status;
        }
        // Every branch, including the default, ends with a separator and the tradeId.
        msg += StringDecoder.decode(new byte[]{}, 218) + tradeId ;
        Log.e(TAG, StringDecoder2.decode(new byte[]{}, 86) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 168), msg );
    }

    /**
     * Removes only the first entry equal to cash, so with duplicates each call removes one.
     * intValue() compares the numbers rather than Integer references, and the break stops the loop
     * right after removal, when the indexes shift.
     */
    public void ClearPayList(int cash) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).intValue() == cash) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the first entry whose text contains tradeId anywhere, in insertion order. Because
     * matching is by substring, the id needs to be distinctive enough to pick the intended entry.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Uses the same first-substring-match removal as ClearTradeIdList, on tradeInfoList.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies tradeList into a new array and logs each entry. An empty list gives an empty array,
     * never null.
     */
    public String[] GetLostTradeIdList() {
        String[] result = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 38) + tradeList.get(i));
            result[i] = tradeList.get(i);
        }
        return result;
    }

    /**
     * Copies the entries in insertion order. The result does not share storage with the list.
     */
    public String[] GetLostTradeInfoList() {
        String[] result = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            result[i] = tradeInfoList.get(i);
        }
        return result;
    }

    /**
     * Unboxes each Integer into an int array of the same length and order.
     */
    public int[] GetPayList() {
        int[] result = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            result[i] = payList.get(i).intValue();
        }
        return result;
    }

    public void getReportUserData() {
        SdkManager.getInstance().getReportUserData();
    }

    public String getImsi() {
        return SdkManager.getInstance().getImsi();
    }

    public String getOaid() {
        return SdkManager.getInstance().getOaid();
    }

    public int getNetState() {
        return SdkManager.getInstance().getNetState();
    }

    public boolean isSupportExit() {
        return SdkManager.getInstance().isSupportExit();
    }

    public boolean CDKeyIsSupport() {
        return SdkManager.getInstance().CDKeyIsSupport();
    }

    public void getLostOrderData() {
        SdkManager.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        SdkManager.getInstance().getLostOrderDataV3();
    }

    public String getWifiSSID() {
        return SdkManager.getInstance().getWifiSSID();
    }

    public boolean getAuditSwitch() {
        return SdkManager.getInstance().getAuditSwitch();
    }

    public void hideUpdateWin() {
        SdkManager.getInstance().hideUpdateWin();
    }

    public String getAppName() {
        return SdkManager.getInstance().getAppName();
    }

    /**
     * Reached through event code 23. The reportResult text is logged at info level.
     */
    public void reportUserDataCallUnity(String rolename,int revType,String reportResult) {
        Logger.info(TAG, reportResult);
        // revType 0 picks one status string, and any other value, such as 1 or -1, picks the
        // other.
        String reportStatus = revType == 0 ? StringDecoder.decode(new byte[]{}, 186) : StringDecoder2.decode(new byte[]{}, 30);
        // Joins the fields with '#'. For example, rolename "R", revType 0 and result "ok" give
        // "R#", the first status, "#ok".
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 60), rolename + "#" + reportStatus + "#" + reportResult);
    }

    public String getCustomSwitch(String key) {
        return SdkManager.getInstance().getCustomSwitch(key);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back-key behaviour is left entirely to
        // gameLifecycle.
        gameLifecycle.dispatchBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled before the pause is dispatched. While paused, onKeyDown and onKeyUp
        // return false without calling super.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.dispatchPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the enabled state from gameManager.isKey(), with 600 as the second argument.
        // onPause passes 0 in that position.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.dispatchResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.dispatchStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on both focus gain and focus loss, and the hasFocus flag is passed on for the
        // helper to decide.
        gameLifecycle.showAdIfEnabled(hasFocus);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Receives the new intent only after the base activity has handled it.
        gameLifecycle.dispatchNewIntent(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.dispatchStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate, so no further events reach
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        gameLifecycle.dispatchDestroy();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        // Returning false reports the key as not handled and skips the base handling entirely.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keycode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keycode, KeyEvent keyEvent) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keycode, keyEvent);
    }

    /**
     * Five-argument openAd, run on the UI thread. It is chosen over the one-argument form by
     * argument count.
     */
    public void openAd(final String extra, final int type, final int flag, final int x, final int y){
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openAd(extra, type, flag, x, y);
            }
        });
    }

    /**
     * Six-argument form that calls openYsAdLimitSize with a width and height. The five-argument
     * openYsAd below calls SdkManager.openYsAd instead.
     */
    public void openYsAd(final String extra, final int type, final int flag, final int width, final int height, final int action) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openYsAdLimitSize(extra, type, flag, width, height, action);
            }
        });
    }

    public String getAndroidId() {
        return SdkManager.getInstance().getAndroidId();
    }

    public String getBuyChannel() {
        return SdkManager.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SdkManager.getInstance().getBuyUserId();
    }

    public void setGameSystemUrl(String url) {
        SdkManager.getInstance().setGameSystemUrl(url);
    }

    public boolean isBillingPointExist(String pointId) {
        return SdkManager.getInstance().isBillingPointExist(pointId);
    }

    public void gameSystemQuery(String username) {
        // Query shorthand that uses action code 1002. Every field except username is empty or
        // zero, and sid is passed as a String.
        SdkManager.getInstance().gameSystemLogin(1002, username, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void xyxAdClickExposure(boolean isClick, String extra) {
        SdkManager.getInstance().xyxAdClickExposure(isClick, extra);
    }

    /**
     * Each orderPay overload forwards its own argument list to the SdkManager overload of the same
     * shape, on the UI thread.
     */
    public void orderPay(final int cash) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().orderPay(cash);
            }
        });
    }

    public void orderPay(final int cash, final String score) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().orderPay(cash, score);
            }
        });
    }

    public void orderPay(final int cash, final int payType) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().orderPay(cash, payType);
            }
        });
    }

    public void orderPay(final int cash, final int payType, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().orderPay(cash, payType, extra);
            }
        });
    }

    public void orderPay(final int cash, final int payType, final int price, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().orderPay(cash, payType, price, extra);
            }
        });
    }

    public void orderPay(final int cash, final int payType, final String productName, final String productDesc, final int price, final String orderId, final String userData, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().orderPay(cash, payType, productName, productDesc, price, orderId, userData, extra);
            }
        });
    }

    /**
     * Forwards to the separate orderPayWithType entry point. It is not one of the orderPay
     * overloads.
     */
    public void orderPayWithType(final int cash, final int payType, final int price, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().orderPayWithType(cash, payType, price, extra);
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openExitGame();
            }
        });
    }

    public int openZfbDp() {
        // Reads an asset file named by a decoded string and passes its contents to openDeepLink.
        // The int result comes back unchanged.
        String assetsFileData = getAssetsFileData(StringDecoder.decode(new byte[]{}, 85));
        return SdkManager.getInstance().openDeepLink(assetsFileData);
    }

    public int openDeepLink(String link) {
        // Returns SdkManager's int result directly.
        return SdkManager.getInstance().openDeepLink(link);
    }

    public int getDefaultPayType() {
        return SdkManager.getInstance().getDefaultPayType();
    }

    public void inviteLogin() {
        SdkManager.getInstance().inviteLogin();
    }

    public void inviteGetRankInfo() {
        SdkManager.getInstance().inviteGetRankInfo();
    }

    public void inviteADReport(int adType) {
        SdkManager.getInstance().inviteADReport(adType);
    }

    public void invitePassReport(int level) {
        SdkManager.getInstance().invitePassReport(level);
    }

    public void getInviteInfo() {
        SdkManager.getInstance().getInviteInfo();
    }

    public void getInviteDevoteList(int page, int size) {
        SdkManager.getInstance().getInviteDevoteList(page, size);
    }

    public void getInviteDrawList(int page, int size) {
        SdkManager.getInstance().getInviteDrawList(page, size);
    }

    public void pvpBindWX(String openid, String headImage, String nickname) {
        SdkManager.getInstance().pvpBindWX(openid, headImage, nickname);
    }

    public void pvpLogin(String openid, String nickname, String unionid) {
        SdkManager.getInstance().pvpLogin(openid, nickname, unionid);
    }

    public void pvpGameStart(String context) {
        SdkManager.getInstance().pvpGameStart(context);
    }

    public void pvpWithDrawList(int number, int total) {
        SdkManager.getInstance().pvpWithDrawList(number, total);
    }

    public void pvpWithDraw(String amount) {
        SdkManager.getInstance().pvpWithDraw(amount);
    }

    public void pvpReceiveAward(String tag) {
        SdkManager.getInstance().pvpReceiveAward(tag);
    }

    public void pvpTicketReport(int point, int finalScore) {
        SdkManager.getInstance().pvpTicketReport(point, finalScore);
    }

    public void pvpAdReport(int adType) {
        SdkManager.getInstance().pvpAdReport(adType);
    }

    public void inviteWithDraw(int amount, float withdrawCash) {
        SdkManager.getInstance().inviteWithDraw(amount, withdrawCash);
    }

    public void inviteVisit() {
        SdkManager.getInstance().inviteVisit();
    }

    public void inviteShare() {
        SdkManager.getInstance().inviteShare();
    }

    public void inviteBindWX(final String accountName, final String openId, final String gdtvid, final String openAccountId) {
        SdkManager.getInstance().inviteBindWX(accountName, openId, gdtvid, openAccountId);
    }

    public void reportIntegral(String amount) {
        SdkManager.getInstance().reportIntegral(amount);
    }

    public void getIntegralData() {
        SdkManager.getInstance().getIntegralData();
    }

    public void openIntegralActivity() {
        SdkManager.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String extra) {
        SdkManager.getInstance().openNewIntegralActivity(extra);
    }

    public void openNewIntegralActivityV3(String extra) {
        SdkManager.getInstance().openNewIntegralActivityV3(extra);
    }

    public void getHbGroupMsg(int tag, String extra) {
        SdkManager.getInstance().getHbGroupMsg(tag, extra);
    }

    public int getVideoLimitOpenNum() {
        return SdkManager.getInstance().getVideoLimitOpenNum();
    }

    public String getOpenGLVersion() {
        return SdkManager.getInstance().getOpenGLVersion();
    }

    public void kafkaReport(int type, String data) {
        SdkManager.getInstance().kafkaReport(type, data);
    }

    public void reportUserData(String text) {
        SdkManager.getInstance().reportUserData(text);
    }

    public boolean isMoreGameBtn() {
        return SdkManager.getInstance().isMoreGameBtn();
    }

    public int getQuestionResState() {
        return SdkManager.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        SdkManager.getInstance().getQuestionWinConfig();
    }

    public String getTasksActvitys() {
        return SdkManager.getInstance().getTasksActvitys();
    }

    public void getSurveyWinConfig() {
        SdkManager.getInstance().getSurveyWinConfig();
    }

    public void openSurveyH5(String url) {
        SdkManager.getInstance().openSurveyH5(url);
    }

    public void openQuestionH5(String url) {
        SdkManager.getInstance().openQuestionH5(url);
    }

    public void getSurveyVerForNet() {
        SdkManager.getInstance().getSurveyVerForNet();
    }

    public boolean isAdTypeExist(String name) {
        return SdkManager.getInstance().isAdTypeExist(name);
    }

    public boolean isAdReady(String adName) {
        return SdkManager.getInstance().isAdReady(adName);
    }

    public boolean isAdBeOpenInLevel(String adName, int level) {
        return SdkManager.getInstance().isAdBeOpenInLevel(adName, level);
    }

    public String getAdPositionParam(String adName, String key) {
        return SdkManager.getInstance().getAdPositionParam(adName, key);
    }

    public int getBannerHeight(String adName) {
        return SdkManager.getInstance().getBannerHeight(adName);
    }

    public String getDefaultFeeInfo() {
        return SdkManager.getInstance().getDefaultFeeInfo();
    }

    public int getButtonType(int type) {
        return SdkManager.getInstance().getButtonType(type);
    }

    public int getGiftCtrlFlagUse(int vipLevel) {
        return SdkManager.getInstance().getGiftCtrlFlagUse(vipLevel);
    }

    public void reportBalance(int integralInt, int coinBalance) {
        SdkManager.getInstance().reportBalance(integralInt, coinBalance);
    }

    public void openYsAd(final String adPosId, final int type, int unused, final int x, final int y) {
        // 第三个参数不传给SDK
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openYsAd(adPosId, type, x, y);
            }
        });
    }

    public int getHideAdFlag() {
        return SdkManager.getInstance().getHideAdFlag();
    }

    public int getMarketType() {
        return SdkManager.getInstance().getMarketType();
    }

    public void getVerForNet() {
        SdkManager.getInstance().getVerForNet();
    }

    public boolean isExistModule(String name) {
        // Uses the gameManager field rather than getInstance(), so it relies on init() having run.
        return gameManager.isExistModule(name);
    }

    public String nativeGetConfigString() {
        return SdkManager.getInstance().nativeGetConfigString();
    }

    public String getUuid() {
        return SdkManager.getInstance().getUuid();
    }

    public int getSurveyResState() {
        return SdkManager.getInstance().getSurveyResState();
    }

    public void downloadApp(String url) {
        SdkManager.getInstance().downloadApp(url);
    }

    public int getChargeStatus() {
        return SdkManager.getInstance().getChargeStatus();
    }

    public long getElapsedRealtime() {
        return SdkManager.getInstance().getElapsedRealtime();
    }

    public String getLsn() {
        return SdkManager.getInstance().getLsn();
    }

    public String getRedPacketSwitch() {
        return SdkManager.getInstance().getRedPacketSwitch();
    }

    public String getUpdateInfo() {
        return SdkManager.getInstance().getUpdateInfo();
    }

    public void getWeChatInfo(int type) {
        SdkManager.getInstance().getWeChatInfo(type);
    }

    public String getXyxConfigString() {
        return SdkManager.getInstance().getXyxConfigString();
    }

    public void requestXyxConfig(String extra) {
        SdkManager.getInstance().requestXyxConfig(extra);
    }

    public void initGameConfig(int type) {
        SdkManager.getInstance().initGameConfig(type);
    }

    public boolean isPayReady() {
        return SdkManager.getInstance().isPayReady();
    }

    public boolean isSupportSocialAgent(int type) {
        return SdkManager.getInstance().isSupportSocialAgent(type);
    }

    public boolean redeemEnable() {
        return SdkManager.getInstance().redeemEnable();
    }

    public void setTjParameter(String extra) {
        SdkManager.getInstance().setTjParameter(extra);
    }

    public void updateADCfg() {
        SdkManager.getInstance().updateADCfg();
    }

    public void useCDKey(String key) {
        SdkManager.getInstance().useCDKey(key);
    }

    public void openAuth() {
        SdkManager.getInstance().openAuth();
    }

    /**
     * All five values, including the extras map, are captured as final and read later on the UI
     * thread.
     */
    public void notifyNotification(final int id, final String content, final long time, final int type, final HashMap<String, String> extras) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().notifyNotification(id, content, time, type, extras);
            }
        });
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openActivityWeb(url, extra);
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openAppraise();
            }
        });
    }

    public void openDialogWeb(final String url, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openDialogWeb(url, extra);
            }
        });
    }

    public void openMarket(final String packageName) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openMarket(packageName);
            }
        });
    }

    public void openMarketPlus(final String packageName, final String extra) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openMarketPlus(packageName, extra);
            }
        });
    }

    public void openMiniProgram(final String programId, final String path) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openMiniProgram(programId, path);
            }
        });
    }

    public void openMoreGame() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().openMoreGame();
            }
        });
    }

    /**
     * Shares the map object that was passed in. Changes the caller makes before the Runnable runs
     * are visible to it.
     */
    public void share(final HashMap<String, String> params) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().share(params);
            }
        });
    }

    /**
     * Unlike the String TJEventValue, this keeps entries with empty keys and does not check
     * paramsJson before parsing. A JSONException is printed and nothing is shared.
     */
    public void share(String paramsJson) {
        try {
            JSONObject obj = new JSONObject(paramsJson);
            Iterator<String> it = obj.keys();
            final HashMap<String, String> params = new HashMap<String, String>();
            while (it.hasNext()) {
                String k = it.next();
                params.put(k, obj.getString(k));
            }
            // params is fully built before the Runnable is posted, and the Runnable only reads it.
            MainThreadRunner.runOnUiThread(new Runnable() {
                public void run() {
                    SdkManager.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openWxCustomer(String customerId, String extra) {
        // isSuccess is ignored. Only two fields parsed from result are forwarded.
        SdkManager.getInstance().openWxCustomer(customerId, extra, new SdkManager.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                String resultMsg = "";
                String resultCode = "";
                try {
                    // If parsing fails, both fields stay empty, or only resultCode is set when the
                    // second lookup is the one that fails. The event is posted either way.
                    JSONObject obj = new JSONObject(result);
                    resultCode = obj.getString(StringDecoder2.decode(new byte[]{}, 78));
                    resultMsg = obj.getString(StringDecoder.decode(new byte[]{}, 200));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code 22 sends the parsed pair to openWxCustomerResultCallUnity on the main
                // thread.
                EventBus.getDefault().post(new CallArgs(22, resultCode, resultMsg));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String resultCode, String resultMsg) {
        // Joins resultCode and resultMsg with a decoded separator, logs the result at debug level,
        // and sends it.
        StringBuilder builder = new StringBuilder();
        builder.append(resultCode);
        builder.append(StringDecoder2.decode(new byte[]{}, 94));
        builder.append(resultMsg);
        Logger.debug(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 137) + builder.toString());
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 89), builder.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains(StringDecoder2.decode(new byte[]{}, 105))) {
            // String.split treats its argument as a regular expression and keeps the text after
            // the first delimiter, up to any next one. If the delimiter does not occur, the split
            // has one element and index 1 throws.
            String realMessage = msg.split(StringDecoder2.decode(new byte[]{}, 167))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 140), realMessage);
        }else if (!TextUtils.isEmpty(msg) && msg.contains(StringDecoder2.decode(new byte[]{}, 63))) {
            String realMessage = msg.split(StringDecoder2.decode(new byte[]{}, 30))[1];
            // Unlike the first branch, this one puts a fixed decoded prefix in front of the
            // extracted text.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 101)+realMessage);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(StringDecoder.decode(new byte[]{}, 55))) {
            String realMessage = msg.split(StringDecoder.decode(new byte[]{}, 101))[1];
            // The third marker also adds its own decoded prefix. The split delimiter in each
            // branch is a separate string from the marker tested by contains.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 2) + realMessage);
        }
    }

}
