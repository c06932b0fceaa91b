/*
 * Keeps a corrected wall-clock time. syncTime asks the configured servers in order, on a pool
 * thread, through SntpClient, and stores the corrected time together with the monotonic elapsed
 * clock at that moment. now() then adds the elapsed time since that sync, and until a sync
 * succeeds it returns the device clock.
 */
package app.stats.config;

import android.os.SystemClock;

import app.download.util.Logger;
import stringcodec.StringDecoder2;

import java.util.Date;

public class NtpTimeSource {
    public static NtpTimeSource instance;
    /**
     * Empty by default, so syncTime queries nothing until servers are assigned.
     */
    public String[] servers = {};
    public volatile long ntpTimeMillis;
    public volatile long elapsedAtSync;
    public volatile boolean synced = false;

    public static NtpTimeSource getInstance() {
        if (instance == null) instance = new NtpTimeSource();
        return instance;
    }

    public Date now() {
        long nowElapsed = SystemClock.elapsedRealtime();
        // Zero means no sync has succeeded; subtracting and re-adding the elapsed clock cancel
        // out, giving the device wall clock.
        if (elapsedAtSync == 0) {
            long deviceNowMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime() + nowElapsed;
            return new Date(deviceNowMillis);
        } else {
            // Counting from the monotonic clock keeps the result independent of later changes to
            // the device clock.
            long elapsedSinceSync = nowElapsed - elapsedAtSync;
            return new Date(ntpTimeMillis + elapsedSinceSync);
        }
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void syncTime() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {
                SntpClient client = new SntpClient();
                // Stops at the first server that answers
                for (String server : servers) {
                    if (client.queryServer(server, 30000)) {
                        // These epoch seconds are only logged.
                        long epoch = (client.getNtpTimeMillis() + SystemClock.elapsedRealtime() - client.getElapsedAtReceive()) / 1000;
                        Logger.log(StringDecoder2.decode(new byte[0], 70), StringDecoder2.decode(new byte[0], 158) + epoch);
                        ntpTimeMillis = System.currentTimeMillis() + client.getOffsetMillis();
                        // Written after ntpTimeMillis, and both are volatile, so a now() call that
                        // sees a non-zero elapsedAtSync also sees the matching ntpTimeMillis.
                        elapsedAtSync = SystemClock.elapsedRealtime();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }
}
