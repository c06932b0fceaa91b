/*
 * Counts ad clicks in several separate trackers and reports analytics events when a tracker
 * reaches a limit. onAdClick is the main entry: it raises running totals, keeps a short list of
 * recent click times, lets reportState fire events at fixed totals, and, for tags that pass
 * isAllowed, marks a click in a 16-slot ring. markClickSlot overwrites a ring slot with a plain
 * mark, and recordClick counts calls within a one-minute window. Every report ends in reportEvent,
 * which sends to StatsReporter and then to Analytics.
 */
package ad.proxy.bridge;

import android.text.TextUtils;

import com.gg.analytics.events.Analytics;
import com.gg.deviceinfo.DeviceInfo;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import app.sdk.host.StatsReporter;

import app.download.util.Logger;

import app.util.singleton.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClickGuard extends Singleton {
    /**
     * Created eagerly and shared through getInstance; only the ring fields are guarded by a lock,
     * so the counters and list assume single-threaded use.
     */
    public static final ClickGuard instance = new ClickGuard();

    public static ClickGuard getInstance() {
        return instance;
    }

    /**
     * totalCount rises on every onAdClick call, while clickCount rises only when the tag equals
     * one fixed decoded value.
     */
    public int totalCount;
    public int clickCount;
    /**
     * Holds click times from DeviceInfo.getElapsedRealtime and never grows past nine entries,
     * because adds happen only below nine or as a replacement at nine.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    public void reportState() {
        // A value reports only when a counter equals it exactly, so each limit fires once as the
        // count passes it; for example, a totalCount of 20 reports and 21 reports nothing.
        switch (this.totalCount) {
            case 20:
                reportSimple(StringDecoder.decode(new byte[]{}, 57));
                break;
            case 30:
                reportSimple(StringDecoder2.decode(new byte[]{}, 57));
                break;
            case 40:
                reportSimple(StringDecoder.decode(new byte[]{}, 75));
                break;
            case 50:
                reportSimple(StringDecoder2.decode(new byte[]{}, 193));
                break;
        }
        switch (this.clickCount) {
            case 10:
                reportSimple(StringDecoder.decode(new byte[]{}, 99));
                break;
            case 20:
                reportSimple(StringDecoder2.decode(new byte[]{}, 34));
                break;
            case 30:
                reportSimple(StringDecoder.decode(new byte[]{}, 100));
                break;
        }
    }

    /**
     * Null or empty tags are refused, and the match is case-insensitive because the tag is
     * lower-cased before the three substring checks.
     */
    public final boolean isAllowed(String adTag) {
        if (TextUtils.isEmpty(adTag)) {
            return false;
        }
        adTag = adTag.toLowerCase();
        if (adTag.contains(StringDecoder.decode(new byte[]{}, 56))
                || adTag.contains(StringDecoder2.decode(new byte[]{}, 15))
                || adTag.contains(StringDecoder2.decode(new byte[]{}, 179))) {
            return false;
        }
        return true;
    }

    public final void logReset() {
        reportSimple(StringDecoder.decode(new byte[]{}, 133));
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 66));
    }

    /**
     * A null info map uses the name-only StatsReporter call; StatsReporter sits outside the try,
     * so an exception there skips Analytics entirely.
     */
    public void reportEvent(String eventName, Map<String, String> info) {
        if (info != null) {
            StatsReporter.report(eventName, info);
        } else {
            StatsReporter.reportEvent(eventName);
        }
        try {
            // The String map is copied into an Object-valued map for Analytics, and any Analytics
            // failure is swallowed.
            Map<String, Object> params = new HashMap<>();
            if (info != null) {
                params.putAll(info);
            }
            Analytics.track(eventName, params);
        } catch (Exception e) {
        }
    }

    /**
     * windowCount counts recordClick calls since windowStartTime, an elapsed-realtime mark.
     */
    public int windowCount;
    public long windowStartTime;

    public void recordClick(String adTag) {
        if (isAllowed(adTag)) {
            Logger.logDebug(StringDecoder2.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 217) + windowCount + StringDecoder.decode(new byte[]{}, 137) + windowStartTime);
            long currentTime = DeviceInfo.getElapsedRealtime();
            // Example: a window start of 10000 and a current time of 75000 give 65000, which is
            // over 60000, so the window restarts before this call is counted.
            long timePassed = currentTime - windowStartTime;
            // Start a new window after a minute or when the clock went backwards
            if (timePassed > 60 * 1000 || timePassed < 0) {
                windowStartTime = DeviceInfo.getElapsedRealtime();
                windowCount = 0;
            }
            windowCount++;
            // The 101st call within one window restarts the window and reports through
            // resetWindow.
            if (windowCount > 100) {
                windowStartTime = DeviceInfo.getElapsedRealtime();
                windowCount = 0;
                resetWindow();
            }
        }
    }

    public void reportDefault(Map<String, String> info) {
        reportEvent(StringDecoder.decode(new byte[]{}, 31), info);
        Logger.logInfo(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 8));
    }

    public final void resetWindow() {
        reportSimple(StringDecoder2.decode(new byte[]{}, 196));
        Logger.logInfo(StringDecoder2.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 75));
    }

    // Ring of the last 16 entries: 1 marks a plain slot, 2 a click; pendingCount counts the clicks
    public final int[] slots = new int[16];
    /**
     * ringIndex only grows; the slot used is ringIndex modulo 16, and pendingCount is kept equal
     * to the number of slots holding 2.
     */
    public int ringIndex;
    public int pendingCount;

    public void markClickSlot(String adTag) {
        if (isAllowed(adTag)) {
            synchronized (slots) {
                Logger.logDebug(StringDecoder2.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{123, 20, 122, 19, 103, 8, 122, 41, 65, 46, 89, 121, 89, 121, 26, 118, 31, 124, 23, 86, 56, 92, 15, 103, 8, 127, 60, 83, 38, 72, 60, 79, 111, 82, 114}, 22) + ringIndex + StringDecoder2.decode(new byte[]{}, 49) + pendingCount);
                int current = ringIndex;
                // next is the same slot written just below, so a click being overwritten by a
                // plain mark lowers pendingCount to match.
                int next = current % slots.length;
                if (slots[next] == 2) {
                    pendingCount--;
                }
                slots[current % slots.length] = 1;
                ringIndex++;
            }
        }
    }

    public void reportSimple(String eventName) {
        reportEvent(eventName, null);
    }

    public void onAdClick(String adTag) {
        totalCount++;
        // adTag must be non-null here, since equals runs on it before any isAllowed check.
        if (adTag.equals(StringDecoder.decode(new byte[]{}, 89))) {
            clickCount++;
        }
        // At nine stored times the oldest one is compared: if more than 180 has passed the list
        // slides by one, otherwise the ten quick clicks clear the list and an event is reported.
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                long currentTime = DeviceInfo.getElapsedRealtime();
                long timePassed = (currentTime - timestamps.get(0));
                if (timePassed > 180L) {
                    timestamps.remove(0);
                    timestamps.add(DeviceInfo.getElapsedRealtime());
                } else {
                    timestamps.clear();
                    reportSimple(StringDecoder2.decode(new byte[]{}, 177));
                }
            }
        } else {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        }
        reportState();
        if (isAllowed(adTag)) {
            synchronized (slots) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 240) + ringIndex + StringDecoder.decode(new byte[]{}, 74) + pendingCount);
                int current = ringIndex;
                int next = current % slots.length;
                // The count rises only if the slot did not already hold a click, so writing a
                // click over a click leaves it unchanged; for example, pendingCount 3 with slot 2
                // staying 2 remains 3.
                if (slots[next] != 2) {
                    pendingCount++;
                }
                slots[current % slots.length] = 2;
                ringIndex++;
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 19) + ringIndex + StringDecoder2.decode(new byte[]{}, 190) + pendingCount);
                // Six clicks among the last 16 entries triggers logReset and empties the ring.
                if (pendingCount >= 6) {
                    logReset();
                    ringIndex = 0;
                    pendingCount = 0;
                    int[] newSlots = new int[16];
                    // slots is final and is also the lock object, so it is cleared in place by
                    // copying zeros in rather than replaced.
                    System.arraycopy(newSlots, 0, slots, 0, 16);
                }
            }
        }
    }
}
