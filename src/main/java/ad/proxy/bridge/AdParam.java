/*
 * Keeps one ad's record: a string parameter map whose numeric "id" becomes the record's id, an int
 * state changed by the mark methods, and counters for requests, responses and shows. Each report
 * method builds an event key from the ad's fields, adds the request index, the counters, the error
 * text and reportParams, and passes the result to ReportBuilder. It then posts the matching
 * CallArgs or OrderRequest on EventBus. Call onRequest and onResponse before reporting, because a
 * report copies the counts as they are at that moment.
 */
package ad.proxy.bridge;

import android.os.SystemClock;
import android.text.TextUtils;

import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.util.JsonMapParser;

import app.splash.launch.CallArgs;
import app.splash.launch.OrderRequest;
import app.util.ReportBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The record of one ad: the parameters it was requested with (a string map), its state, and its reports.
 * State: -1 new or failed, 1 loading, 2 showing, 3 shown, STATE_CLOSED, STATE_EXPIRED (destroyed).
 * Its load result, show, click and close reach the game on EventBus (CallArgs 20/21, OrderRequest).
 */
public class AdParam {
    /**
     * The other states (-1, 1, 2 and 3) are written as literals in the mark and load methods, so
     * any new state value must differ from all six.
     */
    public static final int STATE_CLOSED = 0;
    public static final int STATE_EXPIRED = 4;
    /**
     * This is the scene value carried by every OrderRequest that postEvent builds.
     */
    public static final int SCENE_DEFAULT = 0;

    /**
     * The KEY constants are keys of params; KEY_EVENT, KEY_INDEX and KEY_ACTION also name entries
     * in the report map.
     */
    static final String KEY_ID = "id";
    static final String KEY_PLATFORM = "platform";
    static final String KEY_AD_TYPE = "adType";
    static final String KEY_TYPE = "type";
    static final String KEY_POSITION = "positionId";
    static final String KEY_NAME = "name";
    static final String KEY_TEMPLATE = "template";
    static final String KEY_LOCATION = "location";
    static final String KEY_ALIGNMENT = "alignment";
    static final String KEY_SUB_STYLE = "subStyle";
    static final String KEY_WIDTH = "width";
    static final String KEY_HEIGHT = "height";
    static final String KEY_INDEX = "index";
    static final String KEY_UNIT_ID = "unitId";
    static final String KEY_ENCODED_UNIT_ID = "encodedUnitId";
    static final String KEY_EVENT = "event";
    static final String KEY_ACTION = "action";

    public enum AdParamAction {
        SUCCESS, FAILURE, CLOSE, DISMISS, COMPLETE
    }

    public interface NativeLoadListener {
        void onFailed(String code, String message);

        void onLoaded(NativeAdData nativeAd);
    }

    /**
     * parse replaces this map with a new one instead of filling it, so a map taken earlier from
     * getParams no longer reflects the record.
     */
    public HashMap<String, String> params = new HashMap<String, String>();
    /**
     * These extras go into every indexed report, but an event-key entry or "action" with the same
     * key replaces them.
     */
    public HashMap<String, String> reportParams = new HashMap<String, String>();
    /**
     * It stays at -1 until the constructor or parse finds a number under "id".
     */
    public int id = -1;
    public int state = -1;
    public boolean paused;
    /**
     * The two counts only grow, through onRequest and onResponse, and reportIndexed copies them
     * into each report.
     */
    public int requestCount;
    public int responseCount;
    public int showCount;
    /**
     * It holds elapsedRealtime milliseconds from refreshCooldown and is 0 until that is first
     * called.
     */
    public long cooldownStart;
    public NativeLoadListener nativeLoadListener;

    public AdParam() {
    }

    public AdParam(HashMap<String, String> map) {
        // The entries are copied, so later changes to the caller's map do not reach params; id
        // becomes -1 when the map has no numeric id.
        params.putAll(map);
        id = parseInt(map.get(KEY_ID));
    }

    /** Takes the ad's parameters from JSON; false when the JSON holds no numeric id. */
    public boolean parse(String json) {
        HashMap<String, String> map = JsonMapParser.parseJsonToMap(json);
        int parsedId = parseInt(map.get(KEY_ID));
        // Only a negative result is rejected, so id 0 is accepted; on rejection both params and id
        // keep their earlier values.
        if (parsedId < 0) {
            return false;
        }
        params = map;
        id = parsedId;
        return true;
    }

    /**
     * Null or "" gives -1, and the value is trimmed first, so " 12 " gives 12 while "12a" gives
     * -1. A stored "-5" gives -5, which callers cannot tell apart from the unset case.
     */
    static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    //--------------------------------------- parameters ---------------------------------------
    public int getId() {
        return id;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getValue(String key) {
        return getParam(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setParam(String key, String value) {
        putParam(key, value);
    }

    /**
     * setParam, putExtra and putParam all write into the one params map; there is no separate
     * extras store.
     */
    public void putExtra(String key, String value) {
        putParam(key, value);
    }

    /** The number under key; negative when it is unset or not a number. */
    public int getInt(String key) {
        return parseInt(params.get(key));
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void updateParams(HashMap<String, String> map) {
        // Keys in the given map overwrite existing ones, and keys that are not in it are kept.
        params.putAll(map);
    }

    /** Takes the newer request's parameters over this record's. */
    public void mergeFrom(AdParam ad) {
        if (ad != null && ad != this) {
            params.putAll(ad.params);
        }
    }

    /** Keeps the state of the given copy of this ad. */
    public void copyState(AdParam ad) {
        // Only state and paused are copied; params, counters and the native listener stay as they
        // were.
        if (ad != null && ad != this) {
            state = ad.state;
            paused = ad.paused;
        }
    }

    /**
     * An absent key and a key stored with a null value both give "", so the string getters below
     * never return null.
     */
    String text(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getPlatformName() {
        return text(KEY_PLATFORM);
    }

    public String getAdType() {
        return text(KEY_AD_TYPE);
    }

    public String getType() {
        return text(KEY_TYPE);
    }

    public String getPositionId() {
        return text(KEY_POSITION);
    }

    public String getName() {
        return text(KEY_NAME);
    }

    public String getTemplate() {
        return text(KEY_TEMPLATE);
    }

    public String getLocation() {
        return text(KEY_LOCATION);
    }

    public String getAdId() {
        return text(KEY_UNIT_ID);
    }

    public void setUnitId(String unitId) {
        putParam(KEY_UNIT_ID, unitId);
    }

    public void setEncodedUnitId(String encodedUnitId) {
        putParam(KEY_ENCODED_UNIT_ID, encodedUnitId);
    }

    /**
     * Like the other int getters, this returns -1 when the key is unset or not a number.
     */
    public int getAlignment() {
        return getInt(KEY_ALIGNMENT);
    }

    public int getSubStyle() {
        return getInt(KEY_SUB_STYLE);
    }

    public int getSubtype() {
        return getSubStyle();
    }

    public int getAdWidth() {
        return getInt(KEY_WIDTH);
    }

    public int getAdHeight() {
        return getInt(KEY_HEIGHT);
    }

    /** Index of this ad's request in the host's report sequence; -1 when the request carried none. */
    public int getRequestIndex() {
        return getInt(KEY_INDEX);
    }

    //--------------------------------------- state ---------------------------------------
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * These values must match the literal states tested in beforeDestroy.
     */
    public void markLoading() {
        state = 1;
    }

    public void markShowing() {
        state = 2;
    }

    public void markShown() {
        state = 3;
    }

    public void markClosed() {
        state = STATE_CLOSED;
    }

    public void recordShow() {
        showCount++;
    }

    public void refreshCooldown() {
        // elapsedRealtime counts from boot, so changes to the wall clock do not move the cooldown
        // base.
        cooldownStart = SystemClock.elapsedRealtime();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setNativeLoadListener(NativeLoadListener listener) {
        nativeLoadListener = listener;
    }

    /** A shown ad that is about to be destroyed is closed first. */
    public void beforeDestroy() {
        // Only state changes here: no close is reported and the game gets no event.
        if (state == 2 || state == 3) {
            markClosed();
        }
    }

    public void destroy() {
        // With the listener dropped, a later onLoadFailed still reports but no longer reaches a
        // native caller.
        state = STATE_EXPIRED;
        nativeLoadListener = null;
    }

    //--------------------------------------- results and reports ---------------------------------------
    public void onRequest() {
        requestCount++;
    }

    public void onResponse() {
        responseCount++;
    }

    public void onLoadFailed(String code, String message) {
        onLoadFailed(code, message, "", "");
    }

    public void onLoadFailed(String code, String message, String detail, String extra) {
        // The state is reset before the listener runs, so the listener already sees the failed
        // state.
        state = -1;
        if (nativeLoadListener != null) {
            nativeLoadListener.onFailed(code, message);
        }
        reportFailure(code, message, detail, extra);
    }

    public void onShowFailed(String code, String message) {
        // Unlike a load failure, this leaves the state and the native listener alone.
        reportFailure(code, message, "", "");
    }

    public void onAdError(String code, String message, String detail, String extra) {
        reportFailure(code, message, detail, extra);
    }

    public HashMap<String, String> getReportParams() {
        return reportParams;
    }

    /** The event's keys: its name and the ad it is about. */
    public Map<String, Object> getEventKey(String event) {
        // A fresh map is built on each call, so reportIndexed can add its own keys without
        // touching shared data.
        Map<String, Object> key = new HashMap<String, Object>();
        key.put(KEY_EVENT, event);
        key.put(KEY_ID, id);
        key.put(KEY_PLATFORM, getPlatformName());
        key.put(KEY_AD_TYPE, getAdType());
        key.put(KEY_POSITION, getPositionId());
        return key;
    }

    public static void report(Map<String, Object> eventKey, AdParamAction action, Map<String, String> extras) {
        HashMap<String, String> info = new HashMap<String, String>();
        // Extras go in first, then the event key, then "action". For example, an extra "id"="9" on
        // ad 3 is reported as "3".
        if (extras != null) {
            info.putAll(extras);
        }
        for (Map.Entry<String, Object> entry : eventKey.entrySet()) {
            // String.valueOf turns a null value into the text "null", so a missing field still
            // appears in the report.
            info.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        info.put(KEY_ACTION, action.name());
        ReportBuilder.buildReport(info);
    }

    /** Reports with this request's index and its request/response counts. */
    void reportIndexed(String event, AdParamAction action, String code, String message, String detail, String extra) {
        Map<String, Object> key = getEventKey(event);
        // This is -1 when the request carried no numeric "index".
        key.put(KEY_INDEX, getRequestIndex());
        key.put("requests", requestCount);
        key.put("responses", responseCount);
        key.put("code", code);
        key.put("message", message);
        key.put("detail", detail);
        key.put("extra", extra);
        report(key, action, reportParams);
    }

    /** The game's ad event: 0 a click, 3 a result (code 0 success). */
    void postEvent(int event, int code) {
        // The fourth argument is always "" and the last is always false; only the event, code and
        // the ad's own fields vary.
        EventBus.getDefault().post(new OrderRequest(getName(), id, getPositionId(), "", getPlatformName(), getAdType(), code, event, SCENE_DEFAULT, getType(), false));
    }

    /** Loaded and added to its view: the msg-ad result. */
    public void reportSuccess() {
        reportIndexed("result", AdParamAction.SUCCESS, "", "", "", "");
        // CallArgs 21 carries the ad's name on success, while code 20 below carries a started flag
        // and the ad type.
        EventBus.getDefault().post(new CallArgs(21, getName()));
    }

    /** Shown: the ad started. */
    public void reportShow() {
        reportIndexed("show", AdParamAction.SUCCESS, "", "", "", "");
        EventBus.getDefault().post(new CallArgs(20, true, getAdType()));
    }

    public void reportClick() {
        reportIndexed("click", AdParamAction.SUCCESS, "", "", "", "");
        postEvent(0, 0);
    }

    /** Closed after it was shown: its result is a success (a rewarded video's reward). */
    public void reportClose() {
        reportIndexed("close", AdParamAction.CLOSE, "", "", "", "");
        postEvent(3, 0);
    }

    /** Failed to load or show: the ad did not start and its result is a failure. */
    public void reportFailure(String code, String message, String detail, String extra) {
        reportIndexed("result", AdParamAction.FAILURE, code, message, detail, extra);
        // Every failure path (load, show, onAdError, reportError) posts both CallArgs 20 with
        // false and an OrderRequest with event 3 and code 1.
        EventBus.getDefault().post(new CallArgs(20, false, getAdType()));
        postEvent(3, 1);
    }

    public void reportError(String code, String message, String detail, String extra) {
        reportFailure(code, message, detail, extra);
    }
}
