/*
 * Checks two parts of AdSdkManager: the context it gives for UI follows the activity on top and
 * falls back to the application, and a start result reaches callbacks added both before and after
 * it is announced.
 */
package app.sdk.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.gg.zi.of.InAppMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    @Test
    public void uiContextFollowsTheActivityOnTop() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes sharedInstance build a new manager with no remembered
        // activity or start result.
        AdSdkManager.instance = null;
        AdSdkManager manager = AdSdkManager.sharedInstance();
        manager.init(app);
        assertSame(app, manager.getContextForUi());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), manager.getContextForUi());
        assertSame(controller.get(), InAppMessageManager.getManager().findCurrentActivity());

        // Destroying the only activity leaves none on top, so the manager falls back to the
        // application.
        controller.pause().stop().destroy();
        assertSame(app, manager.getContextForUi());
    }

    @Test
    public void startResultReachesEarlyAndLateCallbacks() {
        AdSdkManager.instance = null;
        AdSdkManager manager = AdSdkManager.sharedInstance();
        final int[] heard = {-1, -1};
        manager.addStartCallback(state -> heard[0] = state);
        // Nothing is delivered before notifyStartResult, so the early callback still holds -1.
        assertEquals(-1, heard[0]);

        manager.notifyStartResult(3);
        // A callback added after the result is called at once with the stored state 3.
        manager.addStartCallback(state -> heard[1] = state);
        assertEquals(3, heard[0]);
        assertEquals(3, heard[1]);
    }
}
