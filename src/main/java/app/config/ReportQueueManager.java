/*
 * Keeps a locally stored JSON array of order records and reports them to a server. saveRecord
 * appends a record to the stored array and sets the busy flag, scheduleFlush delays a call to
 * processQueue on the main thread, and processQueue walks the stored array and starts one
 * uploadRecord thread per qualifying entry. Each upload parses the server reply and passes the
 * outcome to updateRecord, which either forwards the record to GameSdkManager and deletes it, or
 * deletes it once its numeric prefix falls behind the current formatted time. The busy flag gates
 * flushing; saveRecord is the only method here that sets it back to true.
 */
package app.config;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gg.deviceinfo.DeviceInfo;

import app.download.util.Base64Codec;
import app.download.util.MmkvStorage;
import app.http.HttpClient;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportQueueManager {

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static class InstanceHolder {
        public static final ReportQueueManager INSTANCE = new ReportQueueManager();

        public static ReportQueueManager getInstance() {
            return INSTANCE;
        }
    }

    //获取实例
    public static ReportQueueManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Starts true so the first flush runs; processQueue and removeRecord clear it, and saveRecord
     * sets it again.
     */
    public boolean busy = true;
    //延迟将缓存数据批量上报
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper and checks busy again, because the flag may have been cleared
     * between posting and running.
     */
    public Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            if (busy) {
                processQueue();
            }
        }
    };

    public void cancelScheduled() {
        handler.removeCallbacks(flushTask);
    }

    /**
     * Removing the pending callback first makes repeated calls collapse into one flush, 1500 ms
     * after the last call.
     */
    public void scheduleFlush() {
        if (!busy) {
            return;
        }
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, 1500);
    }

    //上报存储区的数据
    public void flushPending() {
        // Runs at once instead of after the delay, but still does nothing while busy is false.
        processQueue();
    }

    public void processQueue() {
        if (!busy) {
            return;
        }
        // Cleared before reading, so a second call does nothing until saveRecord stores a new
        // record.
        busy = false;

        String cached = MmkvStorage.getString(StringDecoder.decode(new byte[]{}, 152), "");

        // The empty default means nothing has been stored, so parsing is skipped.
        if (cached.length() > 0) {
            JSONArray ordermaps;
            try {
                ordermaps = new JSONArray(cached);
                if (ordermaps.length() > 0) {
                    for (int i = 0; i < ordermaps.length(); i++) {
                        // Each entry has its own try, so a malformed entry is logged and the loop
                        // goes on to the next one.
                        try {
                            JSONObject map = ordermaps.getJSONObject(i);
                            if (map != null && map.has(StringDecoder2.decode(new byte[]{}, 179)) && map.has(StringDecoder2.decode(new byte[]{}, 53))) {
                                // An entry qualifies when either of two fields matches its
                                // expected value, compared case-insensitively.
                                if (map.getString(StringDecoder.decode(new byte[]{}, 25)).equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 6)) || map.getString(StringDecoder.decode(new byte[]{}, 55)).equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 17))) {
                                    // Every qualifying entry starts a separate upload thread.
                                    uploadRecord(map.getString(StringDecoder.decode(new byte[]{}, 1)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //将数据存储在本地
    public void saveRecord(MediaConfig config) {
        busy = true;

        String origin = MmkvStorage.getString(StringDecoder.decode(new byte[]{}, 7), "");
        JSONObject current = new JSONObject(MediaConfig.toMap(config));
        JSONArray collection = null;
        // If the stored text fails to parse, collection stays null and the array written back
        // holds only the new record.
        if (origin.length() > 0) {
            try {
                collection = new JSONArray(origin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (collection == null) {
            collection = new JSONArray();
        }
        collection.put(current);
        MmkvStorage.putString(StringDecoder2.decode(new byte[]{}, 186), collection.toString());
    }

    /**
     * Returns null for an empty code, when nothing is stored, or when no entry matches.
     */
    public MediaConfig findRecord(String ordercode) {
        if (ordercode.length() > 0) {
            String origin = MmkvStorage.getString(StringDecoder2.decode(new byte[]{}, 115), "");
            if (origin.length() > 0) {
                try {
                    JSONArray collection = new JSONArray(origin);

                    if (collection.length() > 0) {
                        for (int i = 0; i < collection.length(); i++) {
                            JSONObject current = collection.getJSONObject(i);
                            // The match is case-insensitive and the first one wins; an entry
                            // lacking the field makes getString throw, which ends the search with
                            // null.
                            if (current != null && current.getString(StringDecoder.decode(new byte[]{}, 199)).equalsIgnoreCase(ordercode)) {
                                return new MediaConfig(jsonToMap(current));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Copies every key with its value as a string; a key whose value cannot be read is logged and
     * left out.
     */
    public final HashMap<String, String> jsonToMap(JSONObject jsonObject) {
        HashMap<String, String> data = new HashMap<String, String>();
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = String.valueOf(iterator.next());
            try {
                String value = jsonObject.getString(key);
                data.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Clearing busy here means a later flush is skipped until saveRecord runs again.
     */
    public void removeRecord(String ordercode) {
        busy = false;

        String cached = MmkvStorage.getString(StringDecoder.decode(new byte[]{}, 45), "");
        if (cached.length() > 0) {
            JSONArray ordermaps;
            try {
                ordermaps = new JSONArray(cached);
                if (ordermaps.length() > 0) {
                    for (int i = 0; i < ordermaps.length(); i++) {
                        JSONObject map = ordermaps.getJSONObject(i);
                        // Unlike findRecord, this comparison is exact and case-sensitive.
                        if (map != null && (map.has(StringDecoder.decode(new byte[]{}, 225)) && map.getString(StringDecoder.decode(new byte[]{}, 235)).equals(ordercode))) {
                            //JSONArray.remove 需要 API 19
                            if (Build.VERSION.SDK_INT >= 19) {
                                ordermaps.remove(i);
                            } else {
                                // On API levels below 19 the entry stays in the array and only one
                                // of its fields is blanked.
                                map.put(StringDecoder.decode(new byte[]{}, 239), "");
                            }
                            MmkvStorage.putString(StringDecoder.decode(new byte[]{}, 135), ordermaps.toString());
                            // Stops at the first match, so only one entry is removed and the
                            // shifted indices after remove are never visited.
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //上传数据到服务端
    public void uploadRecord(String ordercode) {
        if (ordercode.length() > 0) {
            // The network request runs on a new worker thread, off the main thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String address = DeviceInfo.decryptValue(StringDecoder2.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 61)) + StringDecoder2.decode(new byte[]{}, 104);

                    JSONObject object = new JSONObject();
                    String key = StringDecoder.decode(new byte[]{}, 186);

                    try {
                        object.put(key, ordercode);
                        // The code is wrapped in a one-field JSON object, Base64-encoded and
                        // appended to the address as the query.
                        address += Base64Codec.encode(object.toString());
                        String response = new HttpClient().get(address).getBody();
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject data = new JSONObject(response);
                            // Unless the reply carries the expected field and value plus a payload
                            // field, nothing is updated and the record stays stored.
                            if (data.has(StringDecoder.decode(new byte[]{}, 182)) && data.getString(StringDecoder.decode(new byte[]{}, 109)).equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 192)) && data.has(StringDecoder.decode(new byte[]{}, 223))) {
                                // The payload arrives as JSON text inside a string field, so it is
                                // parsed a second time.
                                JSONObject o = new JSONObject(data.getString(StringDecoder2.decode(new byte[]{}, 182)));
                                if (o.has(StringDecoder2.decode(new byte[]{}, 223)) && o.getString(StringDecoder2.decode(new byte[]{}, 150)).equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 150))) {
                                    // A payload field matching its expected value leads to code 0,
                                    // any other payload to code 1.
                                    updateRecord(ordercode, 0);
                                } else {
                                    updateRecord(ordercode, 1);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Called from the upload thread, so GameSdkManager and storage are reached from that thread.
     */
    public void updateRecord(String ordercode, int code) {
        if (code == 0) {
            MediaConfig order = findRecord(ordercode);
            if (order != null) {
                order.setStatus(0);
                // The status is set to 0 before the record is queued, and the local copy is
                // removed only after queueOrder returns.
                GameSdkManager.sharedManager().queueOrder(order);
                removeRecord(ordercode);
            }
        } else {
            // The first eight characters are read as a number and compared with the current time
            // formatted by a decoded pattern; a prefix of 500 against a current value of 501 gives
            // a diff of 1 and removes the record, while 500 against 500 keeps it.
            String value = ordercode.substring(0, 8);
            try {
                // A non-numeric prefix or formatted date throws, which the empty catch swallows,
                // leaving the record stored.
                int days = Integer.parseInt(value);
                SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 95));
                String date = formatter.format(new Date(System.currentTimeMillis()));
                int diff = Integer.parseInt(date) - days;
                if (diff >= 1) {
                    removeRecord(ordercode);
                }
            } catch (Exception e) {
            }
        }
    }
}
