/*
 * Checks that GameSdkManager holds an order result queued before any listener is set and hands it
 * over once one is, while a result queued afterwards goes straight to the listener.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSdkManagerTest {

    @Test
    public void orderResultsWaitUntilTheGameListens() {
        // Clearing the shared instance makes sharedManager build a fresh manager with an empty
        // pending list.
        GameSdkManager.manager = null;
        GameSdkManager manager = GameSdkManager.sharedManager();
        MediaConfig early = new MediaConfig();
        early.setStatus(0);
        manager.queueOrder(early);
        // dispatchOrder without a listener drops the result instead of keeping it
        manager.dispatchOrder(new MediaConfig());

        final ArrayList<MediaConfig> heard = new ArrayList<>();
        // Exactly one result, the queued one, arrives as soon as the listener is set.
        manager.setModuleListener(heard::add);
        assertEquals(1, heard.size());
        assertSame(early, heard.get(0));

        MediaConfig late = new MediaConfig();
        manager.queueOrder(late);
        assertEquals(2, heard.size());
        assertSame(late, heard.get(1));
        // Once delivered, no result remains pending.
        assertTrue(manager.pendingOrders.isEmpty());
    }
}
