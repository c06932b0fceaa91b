/*
 * Shared singleton that collects analytics events, stamps them with common fields, stores them
 * through EventUploadManager and triggers uploads. init must run first: it sets the context, opens
 * the database helper, loads cached state and starts the upload timer. Session timing uses
 * sessionStart, which beginSession or touchSession set and endSession turns into a duration event.
 * NtpTimeSource supplies all timestamps.
 */
package app.info.json;

import android.content.Context;
import android.text.TextUtils;

import app.database.EventUploadManager;
import app.download.util.Logger;
import app.download.util.MmkvStorage;
import app.stats.config.AnalyticsStore;
import app.stats.config.NtpTimeSource;
import app.sdk.stats.core.SessionTracker;

import stringcodec.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class StatsReporter {

    public long lastUpdate = 0L;
    public static StatsReporter instance;

    public static StatsReporter getInstance(){
        if(instance == null){
            instance = new StatsReporter();
        }

        return instance;
    }

    public long sessionStart = 0L;

    // Time of init: events carry the time passed since then.
    public long baseTime = 0L;

    public Context context;

    /**
     * Refreshes lastUpdate on every call but sets sessionStart only while no session is open, and
     * then requests remote config.
     */
    public void touchSession(){
        lastUpdate = NtpTimeSource.getInstance().now().getTime();
        if(sessionStart == 0){
            sessionStart = NtpTimeSource.getInstance().now().getTime();
        }
        RemoteConfigManager.getInstance().fetchConfig();
    }

    /**
     * Adds shared fields to the given map in place: the event name, a timestamp, a random UUID,
     * two counters that AnalyticsStore increments by 1 and returns, an NTP-synced flag of 1 or 0,
     * and the elapsed realtime.
     */
    public void fillEventFields( String eventName, Map<String, Object> extras){

        extras.put(StringDecoder.decode(new byte[]{}, 138), eventName);
        extras.put(StringDecoder.decode(new byte[]{}, 179),    NtpTimeSource.getInstance().now().getTime());
        extras.put(StringDecoder.decode(new byte[]{}, 77),   UUID.randomUUID().toString());
        extras.put(StringDecoder.decode(new byte[]{}, 108),
        AnalyticsStore.getInstance().addToInt(StringDecoder.decode(new byte[]{}, 112),1));

        extras.put(StringDecoder.decode(new byte[]{}, 187),    AnalyticsStore.getInstance().addToInt(StringDecoder.decode(new byte[]{}, 153),1));


        extras.put(StringDecoder.decode(new byte[]{}, 1), NtpTimeSource.getInstance().synced? 1: 0);
        extras.put(StringDecoder.decode(new byte[]{}, 7),    NtpTimeSource.getInstance().getElapsedRealtime());
    }

    public void recordInstallTime(){
        long last = MmkvStorage.getLong(StringDecoder.decode(new byte[]{}, 207), 0L);
        // The install time is written only when the stored value is still the default 0.
        if(last == 0){
            MmkvStorage.putLong(StringDecoder.decode(new byte[]{}, 75), NtpTimeSource.getInstance().now().getTime());
        }
    }

    public void reportStatus(int state, String status, String err){
        HashMap<String, Object> bundle = StatsCache.getInstance().buildParams( state,  status,  err);
        sendEvent(StringDecoder.decode(new byte[]{}, 128), bundle);

    }

    public void mergeParams(String data){

        AnalyticsStore.getInstance().mergeParams(data);
    }

    public void cancelPendingTimer(){
        ReportTimer.getInstance().cancelTimer();
    }

    public void endSession(){
        if(sessionStart > 0){
            // Integer division truncates to whole seconds. A session started at 10000 ms and ended
            // at 75500 ms gives 65, and any session shorter than one second gives 0 and is not
            // reported.
            int durationSeconds = (int)((NtpTimeSource.getInstance().now().getTime() - sessionStart) / 1000);
            sessionStart = 0;
            if(durationSeconds > 0){
                StatsCache.getInstance().reportEvent(durationSeconds);
            }
        }

        Logger.log(StringDecoder.decode(new byte[]{}, 39)    , StringDecoder.decode(new byte[]{}, 43));

        EventUploadManager.getInstance().upload();

    }

    public void init(Context ctx){
        context = ctx;
        baseTime = NtpTimeSource.getInstance().now().getTime();
        // Resets the store entry under the same decoded key that fillEventFields uses for an event
        // field.
        AnalyticsStore.getInstance().saveInt(StringDecoder.decode(new byte[]{}, 108), 0);


        // baseTime is read from the clock before syncTime runs.
        NtpTimeSource.getInstance().syncTime();
        // The database helper is set up before the timer is scheduled, so uploads and inserts have
        // a store to use.
        EventUploadManager.getInstance().initDbHelper(context);
        AnalyticsStore.getInstance().fetchRemoteConfig();
        SessionTracker.getInstance().startTracking();
        StatsCache.getInstance().loadState();

        ReportTimer.getInstance().scheduleUpload();
        AnalyticsStore.getInstance().loadParams();

    }


    public void sendEvent(String eventname, Map<String, Object> attr){
        try {
            // A send policy of 0 drops every event before any field is added or stored.
            if(AnalyticsStore.getInstance().getSendPolicy() == 0){

                Logger.log(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 30));
                return;
            }

            // The blocklist check is skipped for an empty or null name, so such events continue
            // on.
            if(!(TextUtils.isEmpty(eventname)) && RemoteConfigManager.getInstance().isBlocked(eventname)){
                Logger.log(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 216));
                return;
            }
            // When attr is given, the caller's own map is filled in and changed, not a copy.
            Map<String, Object> preSendParams = (attr == null) ? new HashMap<>() : attr;
            if(StringDecoder.decode(new byte[]{}, 43).equals(eventname) ||
                    StringDecoder.decode(new byte[]{}, 120).equals(eventname) ){
                preSendParams.putAll(AnalyticsStore.getInstance().buildDurationMap(eventname, 0));
            }

            fillEventFields(eventname, preSendParams);


                StatsCache.getInstance().handleEvent(eventname, preSendParams);



                EventUploadManager.getInstance().insertRecord(eventname, new JSONObject(preSendParams).toString());

                // Upload right away once 30 records are queued.
                if (EventUploadManager.getInstance().getRecordCount() >= 30) {
                    EventUploadManager.getInstance().upload();
                }

        } catch(Throwable e){
            e.printStackTrace();

        }
    }


    public String getActiveState(){
        long last = MmkvStorage.getLong(StringDecoder.decode(new byte[]{}, 207), 0L);

        // The threshold is 86,400,000 ms, which is 24 hours. If nothing was stored, last is 0 and
        // the gap equals the current epoch time, so the first value is returned.
        if((NtpTimeSource.getInstance().now().getTime() - last) >= 24 * 60 * 60 * 1000 ){
            return StringDecoder.decode(new byte[]{}, 98);
        }


        return StringDecoder.decode(new byte[]{}, 194);

    }

    public void beginSession(){
        // Does nothing if a session is already open, so repeated calls keep the earliest start.
        if(sessionStart == 0){
            sessionStart = NtpTimeSource.getInstance().now().getTime();
        }
    }

    public void cacheData(String eventName, HashMap<String, String> param){

        AnalyticsStore.getInstance().reportEvent(eventName, param);
    }

    public void saveToken(String token){

            MmkvStorage.putString(StringDecoder.decode(new byte[]{}, 206), token);

    }

    public void flushCache(){

        AnalyticsStore.getInstance().recordTimestamp();
    }
}
