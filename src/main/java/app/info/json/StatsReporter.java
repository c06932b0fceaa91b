package app.info.json;

import android.content.Context;
import android.text.TextUtils;

import app.database.EventUploadManager;
import app.download.util.Logger;
import app.download.util.MmkvStorage;
import app.stats.config.AnalyticsStore;
import app.stats.config.NtpTimeSource;
import app.sdk.stats.core.SessionTracker;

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

    public void touchSession(){
        lastUpdate = NtpTimeSource.getInstance().now().getTime();
        if(sessionStart == 0){
            sessionStart = NtpTimeSource.getInstance().now().getTime();
        }
        RemoteConfigManager.getInstance().fetchConfig();
    }

    public void fillEventFields( String eventName, Map<String, Object> extras){

        extras.put(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 138), eventName);
        extras.put(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 179),    NtpTimeSource.getInstance().now().getTime());
        extras.put(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 77),   UUID.randomUUID().toString());
        extras.put(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.i11i111i_2.i11i111i(new byte[]{}, 108),
        AnalyticsStore.getInstance().addToInt(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.i11i111i_2.i11i111i(new byte[]{}, 112),1));

        extras.put(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 187),    AnalyticsStore.getInstance().addToInt(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 153),1));


        extras.put(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 1), NtpTimeSource.getInstance().synced? 1: 0);
        extras.put(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 7),    NtpTimeSource.getInstance().getElapsedRealtime());
    }

    public void recordInstallTime(){
        long last = MmkvStorage.getLong(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 207), 0L);
        if(last == 0){
            MmkvStorage.putLong(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 75), NtpTimeSource.getInstance().now().getTime());
        }
    }

    public void reportStatus(int state, String status, String err){
        HashMap<String, Object> bundle = StatsCache.getInstance().buildParams( state,  status,  err);
        sendEvent(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 128), bundle);

    }

    public void logMessage(String data){

        AnalyticsStore.getInstance().mergeParams(data);
    }

    public void cancelPendingTimer(){
        ReportTimer.getInstance().cancelTimer();
    }

    public void endSession(){
        if(sessionStart > 0){
            int durationSeconds = (int)((NtpTimeSource.getInstance().now().getTime() - sessionStart) / 1000);
            sessionStart = 0;
            if(durationSeconds > 0){
                StatsCache.getInstance().reportEvent(durationSeconds);
            }
        }

        Logger.log(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.i11i111i_2.i11i111i(new byte[]{}, 39)    , ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 43));

        EventUploadManager.getInstance().upload();

    }

    public void init(Context ctx){
        context = ctx;
        baseTime = NtpTimeSource.getInstance().now().getTime();
        AnalyticsStore.getInstance().saveInt(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 108), 0);


        NtpTimeSource.getInstance().syncTime();
        EventUploadManager.getInstance().initDbHelper(context);
        AnalyticsStore.getInstance().fetchRemoteConfig();
        SessionTracker.getInstance().startTracking();
        StatsCache.getInstance().loadState();

        ReportTimer.getInstance().scheduleUpload();
        AnalyticsStore.getInstance().loadParams();

    }


    public void sendEvent(String eventname, Map<String, Object> attr){
        try {
            if(AnalyticsStore.getInstance().getSendPolicy() == 0){

                Logger.log(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 172), ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 30));
                return;
            }

            if(!(TextUtils.isEmpty(eventname)) && RemoteConfigManager.getInstance().isBlocked(eventname)){
                Logger.log(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.i11i111i_2.i11i111i(new byte[]{}, 88), ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.i11i111i_2.i11i111i(new byte[]{}, 216));
                return;
            }
            Map<String, Object> preSendParams = (attr == null) ? new HashMap<>() : attr;
            if(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 43).equals(eventname) ||
                    ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.i11i111i_2.i11i111i(new byte[]{}, 120).equals(eventname) ){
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
        long last = MmkvStorage.getLong(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 207), 0L);

        if((NtpTimeSource.getInstance().now().getTime() - last) >= 24 * 60 * 60 * 1000 ){
            return ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 98);
        }


        return ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 194);

    }

    public void beginSession(){
        if(sessionStart == 0){
            sessionStart = NtpTimeSource.getInstance().now().getTime();
        }
    }

    public void cacheData(String url, HashMap<String, String> param){

        AnalyticsStore.getInstance().reportEvent(url, param);
    }

    public void saveToken(String token){

            MmkvStorage.putString(ii1I111.ii1I111.ii1I111.i11i111i.i11i111i.ii1I111_2.i11i111i(new byte[]{}, 206), token);

    }

    public void flushCache(){

        AnalyticsStore.getInstance().recordTimestamp();
    }
}
