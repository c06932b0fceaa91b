/*
 * Checks that the two static native callbacks forward to whichever sink was last set, and that
 * after both sinks are set to null, further callbacks add nothing to the collected list.
 */
package com.gg.n.jp;

import static org.junit.Assert.assertEquals;

import com.gg.on.q.yNdP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniSinkTest {

    @Test
    public void nativeCallbacksReachTheSetSinksAndOnlyLogWithout() {
        final List<String> got = new ArrayList<>();
        // The log sink joins level, tag and message with no separator, so level 6, "engine" and
        // "boom" give "6engineboom".
        IXXU.setLogSink((level, tag, message) -> got.add(level + tag + message));
        yNdP.setEventSink((name, state, type) -> got.add(name + state + type));

        IXXU.biCqZF(6, "engine", "boom");
        yNdP.oItHwsqeDOOkSf("reward", yNdP.STATE_SHOWING, 2);

        IXXU.setLogSink(null);
        yNdP.setEventSink(null);
        IXXU.biCqZF(6, "engine", "lost");
        yNdP.oItHwsqeDOOkSf("lost", 0, 0);

        // Only two entries prove the two "lost" calls made after the sinks were cleared were
        // dropped without throwing.
        assertEquals(2, got.size());
        assertEquals("6engineboom", got.get(0));
        assertEquals("reward32", got.get(1));
    }
}
