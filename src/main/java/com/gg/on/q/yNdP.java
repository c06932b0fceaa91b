/*
 * Routes event records to a process-wide EventSink set by setEventSink, and logs a fixed error
 * line when no sink is installed. The STATE_ constants number an ad's lifecycle from idle (0)
 * through loading, ready and showing to closed (4). The class also declares several native entry
 * points.
 */
package com.gg.on.q;

import android.util.Log;

import stringcodec.StringDecoder;

public class yNdP {
    private static EventSink sink;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_SHOWING = 3;
    public static final int STATE_CLOSED = 4;

    public interface EventSink {
        void onEvent(String eventName, int state,int eventType);
    }

    public static void setEventSink(EventSink eventSink) {
        sink = eventSink;
    }

    /**
     * The sink is copied into a local so the check and the call see the same object. The arguments
     * go unchanged to onEvent and are unused on the fallback path.
     */
    public static void oItHwsqeDOOkSf(String eventName, int state,int eventType) {
        EventSink localSink = sink;
        if (localSink != null) {
            localSink.onEvent(eventName, state, eventType);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 84));
        }
    }

    /**
     * These natives throw UnsatisfiedLinkError if called before their library is loaded.
     */
    public static native void FTJNwBBeaX();
    public static native void VMUB(int value);
    public static native void ikIDbaNWtg(int first, int second);
    public static native void vcfJLagjFGIBLaYt(int code, String name, String value, float amount, int extra);
    public static native void wzeRLSPhU(String key, String value);
}
