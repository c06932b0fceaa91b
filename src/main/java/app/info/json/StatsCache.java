/*
 * Keeps a process-wide copy of four identity strings and a JSON array of records in static fields.
 * loadState restores these from MmkvStorage, and handleEvent or updateFromMap change them from
 * incoming maps, writing each change back through savePref. reportEvent reads the same fields to
 * build a parameter map. It first prunes stale records through removeExpired, then merges
 * AnalyticsStore's extra params and hands the map to StatsReporter.sendEvent. Because every field
 * is static, all instances and the static methods share one state, and stored values only reach
 * reportEvent once loadState has run.
 */
package app.info.json;

import android.os.Build;
import android.text.TextUtils;

import app.download.util.Logger;
import app.download.util.MmkvStorage;
import app.stats.config.AnalyticsStore;
import app.stats.config.NtpTimeSource;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地统计状态缓存。
 *
 * <p>保存 userId / versionName / channelId / deviceId 以及记录列表，
 * 并通过 {@link #savePref} 持久化到本地存储。
 *
 * <p>初始化流程：
 * <ol>
 *   <li>{@link #loadState()} 从本地存储恢复字段</li>
 *   <li>事件通过 {@link #handleEvent} 回写</li>
 * </ol>
 */
public class StatsCache {

    /**
     * Created on the first getInstance call; since all fields are static, which instance a caller
     * gets does not affect the shared state.
     */
    public static StatsCache instance;

    /**
     * The four identity strings start as "", so the TextUtils.isEmpty checks in reportEvent leave
     * them out until loadState or updateFromMap fills them.
     */
    public static String userId = "";
    public static String appVersion = "";
    public static String channelId = "";
    public static String deviceId = "";
    /**
     * Null until loadState parses stored text or updateFromMap creates it; updateFromMap casts
     * each element to JSONObject.
     */
    public static JSONArray records;
    /**
     * Set once removeExpired runs with a nonzero time and never reset in this class, so pruning
     * happens at most once per process.
     */
    public static boolean cleanupDone = false;

    public static StatsCache getInstance() {
        if (instance == null) {
            instance = new StatsCache();
        }
        return instance;
    }

    /**
     * Returns a new map with the event id autoboxed as an Integer, plus the name and payload,
     * under three decoded keys; it reads no shared state.
     */
    public HashMap<String, Object> buildParams(int eventId, String eventName, String payload) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 210), eventId);
        params.put(StringDecoder2.decode(new byte[]{}, 177), eventName);
        params.put(StringDecoder2.decode(new byte[]{}, 233), payload);
        return params;
    }

    /**
     * 进程启动时从本地存储恢复运行时状态。
     */
    public void loadState() {
        // Each read falls back to "", so a missing stored key leaves the field empty rather than
        // null.
        userId = MmkvStorage.getString(StringDecoder2.decode(new byte[]{}, 102), "");
        appVersion = MmkvStorage.getString(StringDecoder.decode(new byte[]{}, 13), "");
        channelId = MmkvStorage.getString(StringDecoder.decode(new byte[]{}, 169), "");
        deviceId = MmkvStorage.getString(StringDecoder.decode(new byte[]{}, 233), "");
        String attributions = MmkvStorage.getString(StringDecoder.decode(new byte[]{}, 65), "");
        // Empty stored text leaves records untouched, which is null on a first start; a parse
        // failure is printed and records keeps its previous value.
        if (attributions.length() > 0) {
            try {
                records = new JSONArray(attributions);
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * 把当前字段填进 params 并上报。
     * 只在非空时写入，避免无意义覆盖服务端数据。
     */
    public void reportEvent(int eventId) {
        Logger.log(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 60));
        HashMap<String, Object> params = new HashMap<>();
        // The event id is sent as its decimal string, so 7 becomes "7".
        params.put(StringDecoder2.decode(new byte[]{}, 27), String.valueOf(eventId));
        if (!TextUtils.isEmpty(userId)) {
            params.put(StringDecoder.decode(new byte[]{}, 84), userId);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            params.put(StringDecoder2.decode(new byte[]{}, 53), appVersion);
        }
        if (!TextUtils.isEmpty(channelId)) {
            params.put(StringDecoder.decode(new byte[]{}, 84), channelId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            params.put(StringDecoder2.decode(new byte[]{}, 121), deviceId);
        }
        // removeExpired may delete every record, so the length is checked again before the array
        // is serialized into params.
        if (records != null && records.length() > 0) {
            removeExpired();
            if (records.length() > 0) {
                params.put(StringDecoder.decode(new byte[]{}, 230), records.toString());
            }
        }
        // 合并 AnalyticsStore 中保存的附加参数
        Map<String, Object> store = AnalyticsStore.getInstance().params;
        // putAll runs after the local fields are added, so a key present in both maps ends up with
        // AnalyticsStore's value.
        if (store != null && store.size() > 0) {
            params.putAll(store);
            Logger.log(StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 82) + store.size());
        }
        // The finished map goes to StatsReporter under a decoded event name; this class keeps no
        // copy of it.
        StatsReporter.getInstance().sendEvent(StringDecoder2.decode(new byte[]{}, 235), params);
    }

    /**
     * 根据 eventName 事件类型刷新本地状态。
     */
    public void handleEvent(String eventName, Map<String, Object> params) {
        // The first branch needs both a matching event name and the key; the value is cast to
        // String, and a non-String value throws here because handleEvent catches nothing.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 151), eventName)
                && params.containsKey(StringDecoder.decode(new byte[]{}, 241))) {
            userId = (String) params.get(StringDecoder2.decode(new byte[]{}, 175));
            savePref(StringDecoder.decode(new byte[]{}, 132), userId);
        }
        // Either of two event names passes the whole map to updateFromMap, which decides field by
        // field what to change.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 49), eventName)
                || TextUtils.equals(StringDecoder.decode(new byte[]{}, 71), eventName)) {
            updateFromMap(params);
        }
    }

    /**
     * Three independent sections, each guarded by containsKey, share one try block; a bad cast or
     * JSON error stops the remaining sections and is only printed.
     */
    public static void updateFromMap(Map<String, Object> params) {
        try {
            if (params.containsKey(StringDecoder.decode(new byte[]{}, 84))) {
                userId = (String) params.get(StringDecoder2.decode(new byte[]{}, 153));
                savePref(StringDecoder2.decode(new byte[]{}, 55), userId);
            }
            // The paired key value selects which of the three fields receives the value; a key
            // matching none of them changes nothing.
            if (params.containsKey(StringDecoder2.decode(new byte[]{}, 145))) {
                String key = (String) params.get(StringDecoder2.decode(new byte[]{}, 239));
                String value = (String) params.get(StringDecoder.decode(new byte[]{}, 8));
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 238), key)) {
                    appVersion = value;
                    savePref(StringDecoder2.decode(new byte[]{}, 2), appVersion);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 166), key)) {
                    channelId = value;
                    savePref(StringDecoder.decode(new byte[]{}, 120), channelId);
                } else if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 236), key)) {
                    deviceId = value;
                    savePref(StringDecoder.decode(new byte[]{}, 159), deviceId);
                }
            }
            if (params.containsKey(StringDecoder.decode(new byte[]{}, 84))) {
                String eventName = (String) params.get(StringDecoder.decode(new byte[]{}, 51));
                // Absent optional values stay "", so a new or updated record always carries all
                // four fields, possibly empty.
                String attributionCampaignId = "";
                String attributionClickId = "";
                String attributionPlatform = "";
                if (params.containsKey(StringDecoder.decode(new byte[]{}, 168))) {
                    attributionCampaignId = (String) params.get(StringDecoder2.decode(new byte[]{}, 207));
                }
                if (params.containsKey(StringDecoder.decode(new byte[]{}, 171))) {
                    attributionPlatform = (String) params.get(StringDecoder2.decode(new byte[]{}, 243));
                }
                if (params.containsKey(StringDecoder.decode(new byte[]{}, 155))) {
                    attributionClickId = (String) params.get(StringDecoder.decode(new byte[]{}, 166));
                }
                // 已有同名记录则就地更新，否则追加新记录
                boolean added = true;
                // The scan compares each record's stored name with eventName; the first match is
                // overwritten in place and clears added, and records lacking the name field are
                // skipped.
                if (records != null && records.length() > 0) {
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = (JSONObject) records.get(i);
                        if (record.has(StringDecoder.decode(new byte[]{}, 224))
                                && TextUtils.equals(record.getString(StringDecoder2.decode(new byte[]{}, 137)), eventName)) {
                            record.put(StringDecoder.decode(new byte[]{}, 191), eventName);
                            record.put(StringDecoder2.decode(new byte[]{}, 198), attributionCampaignId);
                            record.put(StringDecoder.decode(new byte[]{}, 3), attributionPlatform);
                            record.put(StringDecoder.decode(new byte[]{}, 33), attributionClickId);
                            added = false;
                            break;
                        }
                    }
                } else if (records == null) {
                    // Only a null array is replaced; an existing empty array is reused, and the
                    // append below adds to it.
                    records = new JSONArray();
                }
                // Reached when no record matched, including the empty and null cases, so each
                // eventName keeps at most one record.
                if (added) {
                    JSONObject record = new JSONObject();
                    record.put(StringDecoder2.decode(new byte[]{}, 133), eventName);
                    record.put(StringDecoder.decode(new byte[]{}, 129), attributionCampaignId);
                    record.put(StringDecoder2.decode(new byte[]{}, 11), attributionPlatform);
                    record.put(StringDecoder.decode(new byte[]{}, 241), attributionClickId);
                    records.put(record);
                }
                // The whole array is saved again as JSON text after every update or append, so the
                // stored copy matches memory.
                savePref(StringDecoder.decode(new byte[]{}, 201), records.toString());
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 时间源可用后只执行一次：按三段日期比较，删除早于当前日期的记录。
     */
    public static void removeExpired() {
        // Runs only when NtpTimeSource reports a nonzero time; cleanupDone is set before the loop,
        // so a run that fails on every record is not retried.
        if (NtpTimeSource.getInstance().now().getTime() != 0L && !cleanupDone) {
            cleanupDone = true;
            if (records != null && records.length() > 0) {
                for (int i = 0; i < records.length(); i++) {
                    try {
                        JSONObject record = (JSONObject) records.get(i);
                        if (record.has(StringDecoder2.decode(new byte[]{}, 161))) {
                            // The record's time string and the current time, formatted and split,
                            // are compared part by part as integers. With current parts 10,4,7, a
                            // record with parts 10,4,6 is removed because the third part is
                            // smaller, while one with 10,5,1 is kept because its second part is
                            // larger.
                            String[] recordTime = record.getString(StringDecoder2.decode(new byte[]{}, 156))
                                    .split(StringDecoder2.decode(new byte[]{}, 185));
                            Date date = new Date(NtpTimeSource.getInstance().now().getTime());
                            String[] currentDate = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 155))
                                    .format(date)
                                    .split(StringDecoder.decode(new byte[]{}, 72));
                            // A record with equal or later parts is kept; non-numeric text or
                            // fewer than three parts makes parseInt or the index throw, and that
                            // record stays.
                            if ((Integer.parseInt(currentDate[0]) > Integer.parseInt(recordTime[0]))
                                    || (Integer.parseInt(currentDate[0]) == Integer.parseInt(recordTime[0]) && Integer.parseInt(currentDate[1]) > Integer.parseInt(recordTime[1]))
                                    || (Integer.parseInt(currentDate[0]) == Integer.parseInt(recordTime[0]) && Integer.parseInt(currentDate[1]) == Integer.parseInt(recordTime[1]) && Integer.parseInt(currentDate[2]) > Integer.parseInt(recordTime[2]))) {
                                // JSONArray.remove exists only from API 19, so older devices keep
                                // every record.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    records.remove(i);
                                    // Stepping back makes the loop examine the element that
                                    // shifted into slot i.
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable ignore) {
                        // A failure is caught per record, so it skips only that entry and the loop
                        // continues.
                        ignore.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Empty or null values are never written, so a field cleared in memory keeps its old stored
     * value, which loadState restores on the next start.
     */
    public static void savePref(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            MmkvStorage.putString(key, value);
        }
    }
}
