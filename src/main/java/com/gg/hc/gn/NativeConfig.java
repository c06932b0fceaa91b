/*
 * Declares one static native method that returns a String.
 */
package com.gg.hc.gn;

public final class NativeConfig {
    private NativeConfig() {}
    public static native String euMaEdNnN();
}
