/*
 * Sends analytics events through Analytics.trackEventWithMap and fetches a text response by HTTP
 * POST. Every report method ends in sendReport, which copies the parameters and logs the event
 * before tracking it. setLaunchStage shares static state across calls: launchStage only rises, and
 * startTime marks the first accepted stage. fetchConfig runs on the TaskExecutor and hands its
 * outcome to an optional callback.
 */
package app.sdk.host;

import android.os.Build;
import android.util.ArrayMap;

import com.gg.sw.nse.Analytics;

import app.http.HttpClient;
import app.http.HttpResult;
import app.download.util.Logger;
import app.task.TaskExecutor;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter {

    /**
     * Starting at -1 means the first call accepts any stage of 0 or more.
     */
    public static int launchStage = -1;
    /**
     * Zero means unset; setLaunchStage sets it once, at the first stage it accepts.
     */
    public static long startTime;

	public static void report(String event, Map<String, String> params) {
        sendReport(event, params, false);
	}

    public static void report(String event) {
        sendReport(event, null, false);
    }

    /**
     * Returns at once. If a callback is given, it gets the response body on HTTP 200 and otherwise
     * the same value that was posted. A null callback is skipped.
     */
    public static void fetchConfig(final String url,final ResultCallback callback) {
        Logger.i(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 158) + url);
        final String udid = "";
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new HttpClient();
                HttpResult result = httpClient.postText(url, udid);
                if (result.getCode() == 200) {
                    Logger.i(StringDecoder2.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 238) + result.getBody());
                    if (callback != null) {
                        callback.onResult(result.getBody());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(udid);
                    }
                    Logger.i(StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 31));
                }
            }
        });
    }

    public static void setLaunchStage(int stage) {
        // Stages only move forward; each one is reported once.
        if (stage <= launchStage) {
            return;
        }
        launchStage = stage;
        // Timing starts at the first accepted stage, even one such as 0 that sends no event.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String eventName = "";
        // Stages other than 1, 2 and 3 leave eventName empty, so they raise launchStage but send
        // no report.
        switch (launchStage) {
            case 1:
                eventName = StringDecoder2.decode(new byte[]{}, 123);
                break;
            case 2:
                eventName = StringDecoder.decode(new byte[]{}, 170);
                break;
            case 3:
                eventName = StringDecoder2.decode(new byte[]{}, 98);
                break;
        }
        if (eventName.length() > 0) {
            Map<String, String> params = new ArrayMap<String, String>(1);
            String abi = Build.CPU_ABI;
            params.put(StringDecoder2.decode(new byte[]{}, 253), abi);
            // Elapsed time since the first level: capped at ten minutes, rounded down to 100 ms.
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 10*60000) {
                cost = 10*60000;
            } else if (cost < 0) {
                cost = -1;
            } else {
                // For example, 12345 ms becomes 12300, 700000 becomes the 600000 cap, and a
                // negative span becomes -1.
                cost = (cost/100)*100;
            }
            params.put(StringDecoder.decode(new byte[]{}, 186), "" + cost);
            // When the stage's event equals this name, an extra event with the same parameters is
            // reported before it.
            if (eventName.equals(StringDecoder2.decode(new byte[]{}, 236)))
                report(StringDecoder.decode(new byte[]{}, 163), params);
            report(eventName, params);
        }
    }

    /**
     * The key is also the event name, so the event carries a single parameter named after itself.
     */
    public static void reportKeyValue(String k, String v) {
        Map<String, String> params = new ArrayMap<String, String>(1);
        params.put(k, v);
        report(k, params);
    }

    public static void reportEvent(String e) {
        reportKeyValue(e, e);
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Null data gives an empty map. Otherwise each entry is copied, so later changes to the
     * caller's map do not reach params.
     */
    public static void sendReport(final String event, Map<String, String> data, boolean urlEncode) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (data != null) {
            for (String key : data.keySet()) {
                params.put(key, data.get(key));
            }
        }
        Logger.i(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 121) + event);
        Analytics.trackEventWithMap(event, params);
    }

    /**
     * fetchConfig calls this at most once per request, from inside the executor's task.
     */
    public interface ResultCallback {
        void onResult(String result);
    }

}
