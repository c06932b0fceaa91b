/*
 * Runs a single shared java.util.Timer that repeatedly triggers EventUploadManager uploads, with
 * both the first delay and the repeat period taken from AnalyticsStore's collect interval.
 * cancelTimer stops it, and the next scheduleUpload call builds a fresh Timer.
 */
package app.info.json;

import app.database.EventUploadManager;
import app.download.util.Logger;
import app.stats.config.AnalyticsStore;

import stringcodec.StringDecoder;

import java.util.Timer;
import java.util.TimerTask;

public class ReportTimer {

    public Timer timer;
    public static ReportTimer instance;

    public static ReportTimer getInstance(){

        if(instance == null){
            instance = new ReportTimer();
        }

        return instance;
    }
    public void cancelTimer(){
        if(timer != null){
            // A cancelled Timer cannot accept new tasks, so the field is cleared to let
            // scheduleUpload create a new one.
            timer.cancel();
            timer = null;
        }
    }
    public ReportTimer(){
        if(timer == null) {
            timer = new Timer();
        }
    }

    public void scheduleUpload() {

        if(timer == null) {
            timer = new Timer();
        }
        // The collect interval is multiplied by 1000 to get milliseconds. For example, an interval
        // of 60 gives a 60000 ms first delay and a 60000 ms period.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                Logger.logInfo(StringDecoder.decode(new byte[]{}, 185),
                        StringDecoder.decode(new byte[]{}, 231));
                EventUploadManager.getInstance().upload();

            }
        },AnalyticsStore.getInstance().getCollectInterval() * 1000, AnalyticsStore.getInstance().getCollectInterval() * 1000 );
    }
}
