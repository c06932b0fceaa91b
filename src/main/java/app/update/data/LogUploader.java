package app.update.data;

import app.info.json.StatsReporter;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Queues log messages for upload; each one goes out through the self-hosted stats pipeline
 * as a "native_log" event (stored, then uploaded in batches).
 */
public class LogUploader {
    private static final LogUploader instance = new LogUploader();
    public final LinkedList<String> queue = new LinkedList<>();

    public static LogUploader sharedInstance() {
        return instance;
    }

    public void enqueue(String msg) {
        synchronized (queue) {
            queue.add(msg);
        }
        flush();
    }

    private void flush() {
        while (true) {
            String msg;
            synchronized (queue) {
                msg = queue.poll();
            }
            if (msg == null) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("message", msg);
            StatsReporter.getInstance().sendEvent("native_log", params);
        }
    }
}
