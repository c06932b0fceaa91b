package app.sdk.analytics.kafka;

import app.info.json.StatsReporter;

import java.util.HashMap;

/**
 * Sends an event to the app's own event collector: the self-hosted stats pipeline
 * (stored, then uploaded in batches), which has one group for all events.
 */
public class KafkaSender {

    public static void kafkaEvent(int group, String code, HashMap<String, Object> params) {
        StatsReporter.getInstance().sendEvent(code, params);
    }
}
