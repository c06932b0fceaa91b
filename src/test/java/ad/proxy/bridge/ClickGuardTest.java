/*
 * Checks ClickGuard's click-burst window over Robolectric's clock, which moves only when sleep
 * advances it.
 */
package ad.proxy.bridge;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickGuardTest {

    @Test
    public void tenClicksWithin180msResetTheBurstWindowSlowerOnesSlideIt() {
        ClickGuard guard = new ClickGuard();
        for (int i = 0; i < 9; i++) {
            guard.onAdClick("banner");
        }
        assertEquals(9, guard.timestamps.size());
        // A tenth click within 180 ms of the first counts as a burst, and the list is emptied
        // before the report runs.
        try {
            guard.onAdClick("banner");
        } catch (Error statsStoreFailed) {
            // the burst report dies in the stats store (MmkvStorage's hidden store id), after the reset
        }
        assertEquals(0, guard.timestamps.size());

        guard = new ClickGuard();
        for (int i = 0; i < 9; i++) {
            guard.onAdClick("banner");
        }
        SystemClock.sleep(200);
        guard.onAdClick("banner");
        // After the 200 ms sleep, the oldest of the ten stamps lies more than 180 ms before the
        // newest, so only that one is dropped. Nine stamps remain, the newest being the current
        // time.
        assertEquals(9, guard.timestamps.size());
        assertEquals(SystemClock.elapsedRealtime(), (long) guard.timestamps.get(8));
    }
}
