/*
 * Holds a set of native entry points together with a replaceable log sink. biCqZF forwards a log
 * record to the sink installed by setLogSink, or writes a fixed error line to the Android log when
 * no sink is set. The sink is static, so a single sink serves the whole process, and each later
 * setLogSink call replaces the earlier one.
 */
package com.gg.n.jp;

import android.util.Log;

import stringcodec.StringDecoder2;
import stringcodec.StringDecoder;

public class IXXU {

    /**
     * biCqZF reads this once into a local, so the null check and the call always see the same
     * object.
     */
    private static LogSink sink;

    public interface LogSink {
        void onLog(int level, String tag, String message);
    }

    /**
     * These bodies live in native code; calling any of them before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void ChsDURjewRCUfxOl(String key, float value);
    public static native void DVqey(String key, int index, float value);
    public static native void HpIlQcbNsDvhalF(String key, String value);
    public static native void OroufSldjmh(String key, int index, float value);
    public static native void TqNcirRZIeLFXxM(String first, String second, String third, String fourth);
    public static native void YB(String value);
    public static native void eVXZLRiOwvdLRZ();
    public static native void eZJRh();
    public static native void ezR();
    public static native void fAc(String key, String name, float value);
    public static native void nErOJjUhGsKKU(int code, String value, int extra);
    public static native void oLrnWWBEawqvzrv();
    public static native void sbFnvjM(String key, int index, float value);
    public static native void sypE(String first, String second, String third, String fourth);
    public static native void wQFMOcxkBuunYjPrzUHa(String key, String name, float value);
    public static native void wwyobpDuJjwyHs(int value);
    public static native void xbNdjJkln(String value);
    public static native void xoEAGSbamZzDZZDLzebj();
    public static native void xrXoqQrcW();

    public static void biCqZF(int level, String tag, String message) {
        LogSink localSink = sink;
        if (localSink != null) {
            localSink.onLog(level,tag,message);
        } else {
            // On this fallback path the level, tag and message arguments are dropped; the logged
            // tag and text come from decoded constants instead.
            Log.e(StringDecoder2.decode(new byte[]{}, 193),
                    StringDecoder.decode(new byte[]{}, 88));
        }
    }

    /**
     * Passing null restores the fallback error log.
     */
    public static void setLogSink(LogSink sink) {
        IXXU.sink = sink;
    }
}
