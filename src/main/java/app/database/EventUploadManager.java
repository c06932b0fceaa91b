/*
 * Collects event records in a local SQLite database and uploads them in batches. initDbHelper must
 * run first; until then every database method logs and returns early, or returns -1 in
 * getRecordCount. upload() checks its guards under the object lock, sets the uploading flag and
 * hands the work to TaskExecutor. The background task reads rows, turns each into JSON with
 * parseRecord, deletes the rows, then compresses and posts the payload. If the response code does
 * not match, or an exception follows the deletion, saveRecords re-inserts the batch through
 * insertRecord.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import app.info.json.StatsReporter;
import app.info.json.SystemInfoJson;
import app.strings.Strings;
import app.stats.config.AnalyticsStore;
import app.stats.config.NtpTimeSource;
import app.stats.config.TaskExecutor;
import app.state.StateHolder;
import app.download.util.Logger;
import app.http.HttpClientManager;
import app.http.HttpResult;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploadManager {
    /**
     * Lazily created shared instance returned by getInstance; its fields are shared by every
     * caller.
     */
    public static EventUploadManager instance = null;
    /**
     * Busy flag: 1 while a background upload task owns the batch, 0 otherwise. It is set inside
     * synchronized upload() and cleared by the task on each of its exit paths.
     */
    public int uploading = 0;
    /**
     * Stays null until initDbHelper runs; upload, deleteRecords and insertRecord check it before
     * touching the database.
     */
    public DatabaseHelper dbHelper;

    public static EventUploadManager getInstance() {
        if (instance == null)
            instance = new EventUploadManager();
        return instance;
    }

    /**
     * Static accessor the anonymous Runnable in upload() uses to reach the helper.
     */
    public static DatabaseHelper getDbHelper(EventUploadManager eventUploadManager) {
        return eventUploadManager.dbHelper;
    }

    public  synchronized void upload() {
        if (this.uploading == 1) {
            Logger.info(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 211));
            return;
        }
        if (!AnalyticsStore.getInstance().isNetworkAvailable(StatsReporter.getInstance().context)) {
            Logger.info(StringDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 115));
            return;
        }
        if (!NtpTimeSource.getInstance().synced) {
            NtpTimeSource.getInstance().syncTime();
            Logger.info(StringDecoder.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 71));
            return;
        }
        long now = System.currentTimeMillis();
        long revision = StateHolder.getInstance().revision;
        Logger.info(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 129) + now + StringDecoder2.decode(new byte[]{}, 186) + revision);
        // With revision 0, a missing app key or device id stops the upload.
        if (revision == 0 && (TextUtils.isEmpty(AnalyticsStore.getInstance().getAppKey()) || TextUtils.isEmpty(AnalyticsStore.getInstance().getDeviceId()))) {
            Logger.info(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 222) + revision + StringDecoder.decode(new byte[]{}, 248));
            return;
        }
        // Also blocks when revision is within 60000 ms of now. For example, revision = now - 30000
        // with an empty key returns here. Revision = now - 120000 passes, even without a key.
        if (now - revision <= 60000 && (TextUtils.isEmpty(AnalyticsStore.getInstance().getAppKey()) || TextUtils.isEmpty(AnalyticsStore.getInstance().getDeviceId()))) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 58));
            return;
        }
        if (this.dbHelper == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 82));
            return;
        }
        // The flag is raised before the task is queued, so a second call returns at the first
        // check instead of reading the same rows.
        this.uploading = 1;
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                JSONObject info;
                JSONArray deleted = null;

                // Collects the id of every row read, so the whole batch is deleted with one
                // statement.
                StringBuffer deleteIds = new StringBuffer();
                Cursor cursor = null;
                try {
                SQLiteDatabase db = EventUploadManager.getDbHelper(EventUploadManager.this).getWritableDatabase();

                // The query text ends with the report interval from AnalyticsStore.
                String sql = StringDecoder.decode(new byte[]{}, 185) + AnalyticsStore.getInstance().getReportInterval();

                cursor = db.rawQuery(sql, null);
                int cursorCount = cursor.getCount();

                // An empty result ends the task here, after closing the cursor and clearing the
                // busy flag.
                if (cursorCount == 0) {
                    cursor.close();
                    EventUploadManager.this.uploading = 0;
                    Logger.info(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 227));
                    return;
                }
                    // The payload is the system info object plus device id, app key, NTP time and
                    // row count; the parsed records go into an array taken from that object.
                    info = SystemInfoJson.getInstance().buildInfo();
                    info.put(StringDecoder.decode(new byte[]{}, 168), AnalyticsStore.getInstance().getDeviceId());
                    info.put(StringDecoder.decode(new byte[]{}, 178), AnalyticsStore.getInstance().getAppKey());
                    info.put(StringDecoder.decode(new byte[]{}, 195), NtpTimeSource.getInstance().now().getTime());
                    info.put(StringDecoder.decode(new byte[]{}, 2), cursorCount);
                    JSONArray array = info.getJSONArray(StringDecoder2.decode(new byte[]{}, 209));
                    while (cursor.moveToNext()) {
                        int index = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 101));
                        int id = cursor.getInt(index);
                        index = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 176));
                        String event = cursor.getString(index);

                        JSONObject object = EventUploadManager.this.parseRecord(event);
                        array.put(object);

                        // Each id is followed by a separator, so the list ends with one trailing
                        // separator.
                        deleteIds.append(id + StringDecoder2.decode(new byte[]{}, 224));
                    }
                    cursor.close();
                    // Drops the last character. For ids 3 and 7 the text becomes "3<sep>7" instead
                    // of ending in a separator, provided the separator is one character.
                    if (deleteIds.length() > 0) {
                        deleteIds.deleteCharAt(deleteIds.length() - 1);
                    }

                    // Records are removed before sending and stored again if the upload fails.
                    EventUploadManager.this.deleteRecords(deleteIds.toString());
                    // Set only after the delete. The catch block re-saves the batch only when its
                    // rows have already left the table; before this point they are still stored.
                    deleted = array;

                    String result = info.toString();
                    Logger.info(StringDecoder.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 102) + result + StringDecoder.decode(new byte[]{}, 173));

                    byte[] data = AnalyticsStore.getInstance().compress(result);
                    HttpResult httpResult = HttpClientManager.getInstance().postBytes(Strings.eventUploadUrl, data);
                    // The response code is compared as a string. A match counts as success and the
                    // deleted rows stay gone.
                    if (StringDecoder2.decode(new byte[]{}, 91).equals("" + httpResult.getCode())) {
                        EventUploadManager.this.uploading = 0;
                        Logger.info(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 19));
                    } else {
                        Logger.info(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 215));
                        EventUploadManager.this.uploading = 0;
                        // On a rejected response the parsed records are written back as new rows
                        // through saveRecords.
                        EventUploadManager.this.saveRecords(array);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    EventUploadManager.this.uploading = 0;
                    if (cursor != null) {
                        cursor.close();
                    }
                    Logger.error(StringDecoder.decode(new byte[]{}, 76), th.getMessage());
                    // An exception after the delete restores the batch. An exception before it
                    // leaves the rows in the table untouched.
                    if (deleted != null) {
                        EventUploadManager.this.saveRecords(deleted);
                    }
                }
            }
        });
    }

    /**
     * Reads the first column of the first row as the count. Any failure, including a helper that
     * was never initialized, returns -1.
     */
    public synchronized int getRecordCount() {
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getWritableDatabase().rawQuery(StringDecoder2.decode(new byte[]{}, 161), null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if (cursor != null) {
                cursor.close();
            }
            return count;
        } catch (Throwable e) {
            try {
                Logger.error(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 124) + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return -1;
        }
    }

    /**
     * Takes the separator-joined id list built in upload() and splices it into the delete
     * statement. Errors are logged, not thrown, so the caller continues either way.
     */
    public void deleteRecords(String deleteIds) {
        if (this.dbHelper == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 180));
            return;
        }
        try {
            this.dbHelper.getWritableDatabase().execSQL(StringDecoder.decode(new byte[]{}, 45) + deleteIds + StringDecoder.decode(new byte[]{}, 65));
            Logger.info(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 89) + deleteIds + StringDecoder.decode(new byte[]{}, 206));
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 160), th.getMessage());
        }
    }

    /**
     * Passes table and data as bind arguments to one statement. Failures are logged and the record
     * is dropped.
     */
    public void insertRecord(String table, String data) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 45) + table);
        if (this.dbHelper == null) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 13));
            return;
        }
        try {
            this.dbHelper.getWritableDatabase().execSQL(StringDecoder2.decode(new byte[]{}, 77), new String[]{table, data});
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 108), th.getMessage());
        }
    }

    /**
     * Returns the record as a JSONObject, or null if the text is not valid JSON.
     */
    public JSONObject parseRecord(String record) {
        JSONObject event = null;
        try {
            event = new JSONObject(record);
            // Only records whose flag field is absent or zero have their stored elapsedRealtime
            // value converted to NTP wall time.
            if (event.optInt(StringDecoder2.decode(new byte[]{}, 197)) == 0) {
                long cpuTime = event.optLong(StringDecoder2.decode(new byte[]{}, 65));
                long now = SystemClock.elapsedRealtime();
                // The value must lie in (0, now), because elapsedRealtime restarts at boot.
                // Example: now = 500000 and cpuTime = 200000 gives the NTP time minus 300000 ms.
                if (cpuTime > 0 && cpuTime < now) {
                    event.put(StringDecoder2.decode(new byte[]{}, 169), (NtpTimeSource.getInstance().now().getTime() - (now - cpuTime)));
                }
            }
            event.remove(StringDecoder2.decode(new byte[]{}, 169));
            event.remove(StringDecoder2.decode(new byte[]{}, 210));
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.error(StringDecoder2.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 228) + th.getMessage());
        }
        return event;
    }

    /**
     * Re-inserts every element under the same first argument. The first element that is not an
     * object ends the loop, and rows already inserted stay.
     */
    public void saveRecords(JSONArray events) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 188));
        try {
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                insertRecord(StringDecoder.decode(new byte[]{}, 84), event.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.info(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 98) + th.getMessage());
        }
    }

    /**
     * Creates the helper once at version 1; later calls keep the first helper even when given
     * another context.
     */
    public void initDbHelper(Context context) {
        if (this.dbHelper == null) {
            this.dbHelper = new DatabaseHelper(context, StringDecoder.decode(new byte[]{}, 165), null, 1);
        }
    }
}
