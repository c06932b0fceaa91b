/*
 * Keeps analytics settings and helpers on one shared instance. Counters and settings live in
 * MmkvStorage. An in-memory parameter map is filled from storage by loadParams, extended from JSON
 * by mergeParams and written back as one JSON string by saveParams. fetchRemoteConfig fills a
 * device id and app key from a server response some time after the call returns. reportEvent maps
 * six known event names to other names, converts attribute values and forwards one or two events
 * to StatsReporter, while buildDurationMap builds capped timing fields from an NTP-based clock.
 */
package app.stats.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import app.info.json.StatsReporter;
import app.sdk.stats.core.SessionTracker;
import app.http.HttpClientManager;
import app.http.HttpClient;
import app.http.HttpResult;
import app.download.util.MmkvStorage;
import app.download.util.Logger;
import sdk.res.text.encoded.table.StringPool;
import sdk.res.text.encoded.table.StringVault;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class AnalyticsStore {
    public static AnalyticsStore instance;
    /**
     * Filled by loadParams and mergeParams and persisted as a whole by saveParams; entries from
     * later loads or merges replace same-named ones.
     */
    public HashMap<String, Object> params = new HashMap<>();
    /**
     * Both stay empty strings until a fetchRemoteConfig callback parses a response.
     */
    public String sessionId = "";
    public String sessionToken = "";

    /**
     * Creates the object when the static field is still null and returns that same object on every
     * later call.
     */
    public static AnalyticsStore getInstance() {
        if (instance == null) {
            instance = new AnalyticsStore();
        }
        return instance;
    }

    // GZIP-compresses the string's bytes; returns null if compression fails.
    public byte[] compress(String str) {
        // The initial capacity equals the raw byte count in the default charset; the buffer grows
        // if the output is larger, as when the GZIP header outweighs the savings on a very short
        // string.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.getBytes().length);
        byte[] compressed = null;
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(byteArrayOutputStream);
            gzip.write(str.getBytes());
            // close must run before toByteArray because closing finishes the deflater and writes
            // the GZIP trailer; reading earlier would give a truncated stream.
            gzip.close();
            compressed = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return compressed;
        } catch (IOException e) {
            e.printStackTrace();
            return compressed;
        }
    }

    /**
     * Read-modify-write with 0 as the default: with nothing stored under the key, addToInt(key, 3)
     * stores and returns 3, and a later addToInt(key, 2) gives 5.
     */
    public int addToInt(String key, int delta) {
        int total = MmkvStorage.getInt(key, 0) + delta;
        MmkvStorage.putInt(key, total);
        return total;
    }

    public void mergeParams(String json) {
        Logger.debug(StringVault.decode(new byte[0], 4), StringVault.decode(new byte[0], 104) + json);
        try {
            // Each top-level JSON key overwrites a same-named entry in params. saveParams runs
            // after the loop even for empty input, writing back the current map; invalid JSON
            // throws before any key is copied and skips that save.
            if (!TextUtils.isEmpty(json)) {
                JSONObject parsed = new JSONObject(json);
                Iterator<String> keys = parsed.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = parsed.get(key);
                    this.params.put(key, value);
                    Logger.debug(StringVault.decode(new byte[0], 145), StringVault.decode(new byte[0], 240) + key + StringPool.decode(new byte[0], 230) + value);
                }
            }
            saveParams();
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.debug(StringVault.decode(new byte[0], 153), StringVault.decode(new byte[0], 40) + th.getMessage());
        }
    }

    public void recordTimestamp() {
        SessionTracker.getInstance().lastActiveTime = System.currentTimeMillis();
    }

    public void saveInt(String key, int value) {
        MmkvStorage.putInt(key, value);
    }

    /**
     * These return the stored setting, or 60, 30 and 1 respectively when nothing is stored.
     */
    public int getCollectInterval() {
        return MmkvStorage.getInt(StringPool.decode(new byte[0], 65), 60);
    }

    public int getReportInterval() {
        return MmkvStorage.getInt(StringVault.decode(new byte[0], 178), 30);
    }

    public int getSendPolicy() {
        return MmkvStorage.getInt(StringPool.decode(new byte[0], 81), 1);
    }

    // The app key and device id the server config hands out (fetchRemoteConfig); uploads wait for them.
    public String getAppKey() {
        return sessionToken;
    }

    public String getDeviceId() {
        return sessionId;
    }

    /**
     * Gives an empty string rather than null when nothing is stored.
     */
    public String getStoredValue() {
        return MmkvStorage.getString(StringPool.decode(new byte[0], 194), "");
    }

    /**
     * Prefers the stored value and only asks UMConfigure.getUmengZID when it is empty, persisting
     * a non-empty result and returning "" when the SDK has none. An exception is logged and the
     * method returns whatever zid held at that point.
     */
    public String getZid(Context context) {
        String zid = MmkvStorage.getString(StringVault.decode(new byte[0], 23), "");
        try {
            if (TextUtils.isEmpty(zid)) {
                zid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(zid)) {
                    return "";
                }
                MmkvStorage.putString(StringVault.decode(new byte[0], 118), zid);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.error(StringPool.decode(new byte[0], 179), StringVault.decode(new byte[0], 51) + th.getMessage());
        }
        return zid;
    }

    public boolean isNetworkAvailable(Context context) {
        try {
            // Uses the application context so no Activity is retained. A missing
            // ConnectivityManager or no active network gives false, while any exception is logged
            // and treated as available, returning true.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringPool.decode(new byte[0], 199));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.error(StringPool.decode(new byte[0], 236), th.getMessage());
            return true;
        }
    }

    public void saveParams() {
        // An empty map writes nothing, so a previously stored JSON string is left in place rather
        // than cleared.
        if (this.params != null && this.params.size() > 0) {
            String json = new JSONObject(this.params).toString();
            MmkvStorage.putString(StringVault.decode(new byte[0], 29), json);
        }
    }

    public void loadParams() {
        try {
            // Stored entries are added into the existing map without clearing it, so a stored key
            // replaces an in-memory value of the same name; malformed stored JSON is logged and
            // leaves params as it was.
            String savedJson = MmkvStorage.getString(StringPool.decode(new byte[0], 77), "");
            Logger.debug(StringPool.decode(new byte[0], 70), StringPool.decode(new byte[0], 104) + savedJson);
            if (!TextUtils.isEmpty(savedJson)) {
                JSONObject saved = new JSONObject(savedJson);
                Iterator<String> keys = saved.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = saved.get(key);
                    this.params.put(key, value);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.debug(StringVault.decode(new byte[0], 152), StringPool.decode(new byte[0], 200) + th.getMessage());
        }
    }

    public void fetchRemoteConfig() {
        StringVault.decode(new byte[0], 30);
        // Posts with a null body and returns at once; sessionId and sessionToken change only
        // later, inside the callback.
        HttpClientManager.getInstance().postAsync(StringPool.decode(new byte[0], 128), null, new HttpClient.ResultCallback() {

            @Override
            public void onResult(HttpResult response) {
                if (!TextUtils.isEmpty(response.getBody())) {
                    try {
                        // The device id comes from a nested object and the app key from the top
                        // level, both via optString, which yields an empty string for a missing
                        // key. A missing nested object makes getJSONObject throw before either
                        // assignment, so both fields stay unchanged, as they do for an empty body.
                        JSONObject jSONObject = new JSONObject(response.getBody());
                        JSONObject jSONObject2 = jSONObject.getJSONObject(StringVault.decode(new byte[0], 82));
                        AnalyticsStore.this.sessionId = jSONObject2.optString(StringPool.decode(new byte[0], 181));
                        AnalyticsStore.this.sessionToken = jSONObject.optString(StringVault.decode(new byte[0], 30));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error(StringVault.decode(new byte[0], 100), StringPool.decode(new byte[0], 140) + e.getMessage());
                    }
                } else {
                    Logger.debug(StringPool.decode(new byte[0], 28), StringVault.decode(new byte[0], 63));
                }
            }
        }, StringPool.decode(new byte[0], 60));
    }

    public HashMap<String, Object> buildDurationMap(String eventName, int seconds) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Milliseconds since StatsReporter.baseTime on the NTP clock, truncated to int and floored
        // at 0 when the clock reads earlier than the base.
        int time = (int) (NtpTimeSource.getInstance().now().getTime() - StatsReporter.getInstance().baseTime);
        if (time < 0) {
            time = 0;
        }
        hashMap.put(StringPool.decode(new byte[0], 173), Integer.valueOf(time));
        // A zero duration is replaced by the time since the host StatsReporter start; the
        // millisecond difference is cast to int before dividing, so 125000 ms becomes 125 seconds.
        if (seconds == 0) {
            seconds = ((int) (NtpTimeSource.getInstance().now().getTime() - app.sdk.host.StatsReporter.getStartTime())) / 1000;
        }
        // Durations are capped at 40: 125 seconds stores 40 under two keys plus a third marker
        // entry, while 25 seconds stores 25 under two keys and no marker.
        if (seconds > 40) {
            hashMap.put(StringVault.decode(new byte[0], 135), 40);
            hashMap.put(StringVault.decode(new byte[0], 16), 40);
            hashMap.put(StringPool.decode(new byte[0], 24), StringVault.decode(new byte[0], 58));
        } else {
            hashMap.put(StringVault.decode(new byte[0], 54), Integer.valueOf(seconds));
            hashMap.put(StringPool.decode(new byte[0], 152), Integer.valueOf(seconds));
        }
        return hashMap;
    }

    public void reportEvent(String eventName, HashMap<String, String> attributes) {
        char index;
        String mappedName;
        HashMap converted = new HashMap();
        // The hashCode switch only preselects a case; each case still checks equals, so another
        // name with a colliding hash falls to 65535, the no-match index. The chain below turns
        // indices 0 to 5 into six mapped names and anything else into an empty string.
        switch (eventName.hashCode()) {
            case -1434360120:
                if (eventName.equals(StringPool.decode(new byte[0], 26))) {
                    index = 4;
                    break;
                }
                index = 65535;
                break;
            case -1274241265:
                if (eventName.equals(StringPool.decode(new byte[0], 85))) {
                    index = 2;
                    break;
                }
                index = 65535;
                break;
            case 207125154:
                if (eventName.equals(StringPool.decode(new byte[0], 31))) {
                    index = 1;
                    break;
                }
                index = 65535;
                break;
            case 264576131:
                if (eventName.equals(StringPool.decode(new byte[0], 77))) {
                    index = 5;
                    break;
                }
                index = 65535;
                break;
            case 270055497:
                if (eventName.equals(StringPool.decode(new byte[0], 56))) {
                    index = 3;
                    break;
                }
                index = 65535;
                break;
            case 1818829815:
                if (eventName.equals(StringPool.decode(new byte[0], 175))) {
                    index = 0;
                    break;
                }
                index = 65535;
                break;
            default:
                index = 65535;
                break;
        }
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index != 5) {
                                mappedName = "";
                            } else {
                                mappedName = StringPool.decode(new byte[0], 164);
                            }
                        } else {
                            mappedName = StringVault.decode(new byte[0], 224);
                        }
                    } else {
                        mappedName = StringVault.decode(new byte[0], 10);
                    }
                } else {
                    mappedName = StringVault.decode(new byte[0], 146);
                }
            } else {
                mappedName = StringVault.decode(new byte[0], 91);
            }
        } else {
            mappedName = StringVault.decode(new byte[0], 59);
        }
        // One attribute key is left out of converted. Keys containing a given substring with a
        // non-empty value are parsed as integers, so "12" becomes 12 while "12a" throws
        // NumberFormatException and is kept as a string; other values are copied as they are.
        for (String key : attributes.keySet()) {
            if (!StringVault.decode(new byte[0], 46).equals(key)) {
                String value = attributes.get(key);
                if (key.contains(StringPool.decode(new byte[0], 43)) && !TextUtils.isEmpty(value)) {
                    try {
                        converted.put(key, Integer.valueOf(value));
                    } catch (Exception unused) {
                        converted.put(key, value);
                    }
                } else {
                    converted.put(key, value);
                }
            }
        }
        Logger.debug(StringVault.decode(new byte[0], 226), StringPool.decode(new byte[0], 224) + eventName + StringVault.decode(new byte[0], 253) + mappedName + StringPool.decode(new byte[0], 126) + converted);
        // A mapped name always sends the composed event, preceded by an extra event for three
        // particular source names, both carrying converted; an unmapped name is forwarded
        // unchanged. An attribute lookup that finds nothing is concatenated as the text null.
        if (mappedName.length() > 0) {
            if (eventName.equals(StringPool.decode(new byte[0], 251)) || eventName.equals(StringVault.decode(new byte[0], 78)) || eventName.equals(StringVault.decode(new byte[0], 206))) {
                StatsReporter.getInstance().sendEvent(StringPool.decode(new byte[0], 150) + attributes.get(StringVault.decode(new byte[0], 157)) + StringVault.decode(new byte[0], 180) + mappedName, converted);
            }
            String detail = attributes.get(StringPool.decode(new byte[0], 167));
            // When the mapped name contains a certain marker text, the detail attribute is
            // replaced by a fixed value before the event name is composed.
            if (mappedName.contains(StringVault.decode(new byte[0], 4))) {
                detail = StringPool.decode(new byte[0], 39);
            }
            StatsReporter.getInstance().sendEvent(StringVault.decode(new byte[0], 221) + attributes.get(StringVault.decode(new byte[0], 205)) + StringVault.decode(new byte[0], 160) + detail + StringPool.decode(new byte[0], 187) + mappedName, converted);
            return;
        }
        StatsReporter.getInstance().sendEvent(eventName, converted);
    }
}
