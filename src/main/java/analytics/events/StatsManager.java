/*
 * Keeps one registered listener with its event name, plus an optional whitelist of event names.
 * dispatch handles a single decoded event name by bumping per-channel counters in MMKV, then calls
 * the listener. notifyEvent records a flag and a timestamp for whitelisted names, then calls the
 * listener. In both paths the listener fires only when the incoming name equals the registered
 * name.
 */
package analytics.events;

import android.text.TextUtils;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.download.util.Logger;
import app.download.util.MmkvStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class StatsManager {
    public String pendingEvent = "";
    public StatsFacade.Listener listener;
    public ArrayList<String> eventNames;

    public static StatsManager instance;

    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    /**
     * Holds just one listener: a later successful call replaces both name and listener. An empty
     * name or a null listener leaves the previous registration in place.
     */
    public void register(String eventName, StatsFacade.Listener listener) {
        Logger.log(StringDecoder.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 239) + eventName);
        if (TextUtils.isEmpty(eventName) || null == listener) {
            return;
        }
        this.pendingEvent = eventName;
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, so the whitelist can be replaced but never cleared. The
     * list is kept by reference, so later changes made by the caller are seen here.
     */
    public void setWhitelist(ArrayList<String> names) {
        Logger.log(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 70) + names);
        if (null != names && names.size() > 0) {
            eventNames = names;
        }
    }


    public void dispatch(String eventName, HashMap<String, String> params) {
        Logger.log(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 8) + eventName + StringDecoder.decode(new byte[]{}, 202) + params);
        // Other event names and null params are only logged. countEvent runs before countInstall,
        // and both finish before the listener receives params.
        if (StringDecoder.decode(new byte[]{}, 117).equals(eventName) && null != params) {
            countEvent(params);
            countInstall(params);
            if (!TextUtils.isEmpty(pendingEvent) && pendingEvent.equals(eventName)) {
                if (null != listener) {
                    listener.onEvent(eventName, params);
                }
            }
        }
    }

    public void notifyEvent(String eventName, HashMap<String, String> params) {
        Logger.log(StringDecoder.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 223) + eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (null != eventNames && eventNames.contains(eventName)) {
            // 保存统计信息记录
            long date = System.currentTimeMillis();
            MmkvStorage.putBoolean(StringDecoder2.decode(new byte[]{}, 112) + eventName, true);
            MmkvStorage.putLong(StringDecoder2.decode(new byte[]{}, 117) + eventName, date);
        } else {
            Logger.log(StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 36));
        }
        if (TextUtils.isEmpty(pendingEvent) || !pendingEvent.equals(eventName)) {
            return;
        }
        if (null != listener) {
            listener.onEvent(eventName, params);
        }
    }

    /**
     * Reads the stored count for the channel taken from params, defaulting to 0, adds one and
     * writes the result. The first event for a channel stores 1. A missing channel entry makes the
     * key end in the text null.
     */
    public final void countEvent(HashMap<String, String> params) {
        Logger.log(StringDecoder.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 126) + params);
        String channel = params.get(StringDecoder.decode(new byte[]{}, 14));
        int count = MmkvStorage
                .getInt(StringDecoder.decode(new byte[]{}, 49) + channel, 0) + 1;
        MmkvStorage.putInt(StringDecoder2.decode(new byte[]{}, 118) + channel, count);
    }


    public final void countInstall(HashMap<String, String> params) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 43) + params);
        String channel = params.get(StringDecoder.decode(new byte[]{}, 165));
        String gaid = params.get(StringDecoder.decode(new byte[]{}, 55));
        // Counts only when the gaid entry is non-empty and differs from one decoded value;
        // otherwise the count stays unchanged.
        if (!TextUtils.isEmpty(gaid)
                && !StringDecoder2.decode(new byte[]{}, 193).equals(gaid)) {
            int count = MmkvStorage
                    .getInt(StringDecoder2.decode(new byte[]{}, 188) + channel, 0) + 1;
            MmkvStorage.putInt(StringDecoder.decode(new byte[]{}, 29) + channel, count);
        }
    }
}
