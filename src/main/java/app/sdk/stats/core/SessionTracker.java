package app.sdk.stats.core;

/**
 * Session clock of the self-hosted stats pipeline: when the app was last active (tracking starts the
 * clock; AnalyticsStore.recordTimestamp writes it).
 */
public class SessionTracker {
    public static SessionTracker instance;
    public long lastActiveTime = 0L;

    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void startTracking() {
        lastActiveTime = System.currentTimeMillis();
    }
}
