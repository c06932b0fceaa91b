package tk.runtime.core.util;

import com.kwad.v8.V8Object;

/**
 * Stand-in for the TK runtime's V8 handle release: releases a handle once; null is ignored.
 */
public class V8Releaser {

    public static void release(V8Object object) {
        if (object != null && !object.isReleased()) {
            object.release();
        }
    }
}
