/*
 * Thin entry point that hands event logging, event notification, whitelist setup and listener
 * registration to the shared StatsManager. It also reads values from MMKV storage, each under its
 * own decoded prefix followed by the caller's key.
 */
package analytics.events;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.download.util.MmkvStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class StatsFacade {

    public interface Listener {
        void onEvent(String eventName, HashMap<String, String> params);
    }

    public static StatsFacade instance;

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static StatsFacade getInstance() {
        if (instance == null) {
            instance = new StatsFacade();
        }
        return instance;
    }


    public int getIntValue(String key) {
        return MmkvStorage
                .getInt(StringDecoder2.decode(new byte[]{}, 97) + key, 0);
    }

    public boolean getFlag(String key) {
        return MmkvStorage
                .getBoolean(StringDecoder.decode(new byte[]{}, 50) + key, false);
    }

    public int getRetryCount(String key) {
        return MmkvStorage
                .getInt(StringDecoder2.decode(new byte[]{}, 22) + key, 0);
    }

    /**
     * Returns -1 rather than 0 when nothing is stored, so callers can tell an absent value from a
     * stored zero.
     */
    public long getLongValue(String key) {
        return MmkvStorage
                .getLong(StringDecoder2.decode(new byte[]{}, 48) + key, -1);
    }

    /**
     * Goes through StatsManager.dispatch, which acts on one specific event name only. onEvent
     * below goes through notifyEvent and its whitelist instead.
     */
    public void logEvent(String eventName, HashMap<String, String> params) {
        StatsManager.getInstance().dispatch(eventName, params);
    }

    public void onEvent(String eventName, HashMap<String, String> params) {
        StatsManager.getInstance().notifyEvent(eventName, params);
    }

    public void setEventNames(ArrayList<String> eventNames) {
        StatsManager.getInstance().setWhitelist(eventNames);
    }

    public void setListener(String eventName, Listener listener) {
        StatsManager.getInstance().register(eventName, listener);
    }

}
