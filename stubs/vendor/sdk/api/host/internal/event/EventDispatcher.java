package vendor.sdk.api.host.internal.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host SDK's event dispatcher (no player here): it keeps each event it is
 * given, readable by a try.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public final List<Object[]> events = new ArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(EventTypes type, JsEventType event, String message, String tag) {
        events.add(new Object[]{type, event, message, tag});
    }
}
