package com.gg.signing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's native (JNI) key-to-value lookup; its library is not available here.
 * Every key answers "1" (so the minors' spending limit stays on) unless a test or try has set
 * another value (null or "" for off) with {@link #put}.
 */
public final class NativeSigner {
    public static final Map<String, String> values = new HashMap<>();

    private NativeSigner() {
    }

    public static String sign(String key) {
        return values.getOrDefault(key, "1");
    }

    /** Test or try: the value the lookup answers for this key. */
    public static void put(String key, String value) {
        values.put(key, value);
    }
}
