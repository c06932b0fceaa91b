/*
 * One shared dispatcher: listeners register once, and both event and trackEvent pass each event id
 * and its params to every registered listener, in the order they were added.
 */
package analytics.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the events that reach PluginManager on to the listeners that subscribed (e.g. PaySdkAdapter).
 * The lifecycle calls are notices only: no listener needs them.
 */
public class EventTracker {

    public interface EventListener {
        void onEvent(String eventId, Map<String, String> params);
    }

    private static final EventTracker tracker = new EventTracker();
    private final List<EventListener> listeners = new ArrayList<>();

    public static EventTracker getTracker() {
        return tracker;
    }

    public synchronized void addListener(EventListener listener) {
        // Null and duplicate listeners are ignored, so a listener added twice still hears each
        // event only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void init() {
    }

    public void destroyAll() {
    }

    public void pauseAll() {
    }

    public void resumeAll() {
    }

    public void flushAll() {
    }

    public void event(String eventId, HashMap<String, String> params) {
        dispatch(eventId, params);
    }

    public void trackEvent(String eventId, HashMap<String, String> params) {
        dispatch(eventId, params);
    }

    private void dispatch(String eventId, HashMap<String, String> params) {
        List<EventListener> copy;
        // The list is copied under the lock, and the callbacks then run outside it, so a listener
        // can register another one without a ConcurrentModificationException.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EventListener listener : copy) {
            // Each listener gets its own copy, so one listener's changes never reach the next; a
            // null params map throws a NullPointerException here.
            listener.onEvent(eventId, new HashMap<>(params));
        }
    }
}
