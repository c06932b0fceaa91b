package app.info.json;

import android.text.TextUtils;

import app.config3.RemoteConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the event blocklist of the self-hosted stats pipeline: event names, comma separated, from the
 * app's remote config. Blocked events are not stored or uploaded.
 */
public class RemoteConfigManager {
    public static final String BLOCKED_EVENTS_KEY = "stats_blocked_events";

    public static RemoteConfigManager instance;
    public final Set<String> blocked = new HashSet<>();

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public void fetchConfig() {
        String value = RemoteConfig.sharedInstance().lookupValue(BLOCKED_EVENTS_KEY);
        synchronized (blocked) {
            blocked.clear();
            if (!TextUtils.isEmpty(value)) {
                for (String name : value.split(",")) {
                    if (name.trim().length() > 0) {
                        blocked.add(name.trim());
                    }
                }
            }
        }
    }

    public boolean isBlocked(String eventName) {
        synchronized (blocked) {
            return blocked.contains(eventName);
        }
    }
}
