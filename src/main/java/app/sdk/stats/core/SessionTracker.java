package app.sdk.stats.core;

/**
 * Session clock of the self-hosted stats pipeline: when tracking started and when the app was last
 * active (AnalyticsStore.recordTimestamp writes it).
 */
public class SessionTracker {
    public static SessionTracker instance;
    public long startTime = 0L;
    public long lastActiveTime = 0L;

    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void startTracking() {
        startTime = System.currentTimeMillis();
        lastActiveTime = startTime;
    }
}
