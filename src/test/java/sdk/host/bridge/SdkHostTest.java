/*
 * Checks that SdkInitializer reports a bad start to the listener it was given and registers that
 * listener only once, and that JsBridge passes page events to EventDispatcher along with the page
 * URL. The registry's listener list and the dispatcher's event list are static and outlive each
 * test, so the tests compare sizes before and after instead of absolute counts.
 */
package sdk.host.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdk.host.bridge.js.JsBridge;
import sdk.host.registry.ListenerRegistry;
import vendor.sdk.api.SdkErrors;
import vendor.sdk.api.SdkListener;
import vendor.sdk.api.host.internal.event.EventDispatcher;
import vendor.sdk.api.host.internal.event.EventTypes;
import vendor.sdk.api.host.internal.event.JsEventType;

@RunWith(RobolectricTestRunner.class)
public class SdkHostTest {

    @Test
    public void startErrorsReachTheListenerRegisteredOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<SdkErrors.Code> errors = new ArrayList<>();
        SdkListener listener = (code, message) -> errors.add(code);
        // This baseline is needed because listeners registered by other tests stay in the static
        // list.
        int registered = ListenerRegistry.listeners.size();

        // The first call has a non-empty id and gives no error. The second has an empty id and
        // gives the single INVALID_ARGUMENT.
        SdkInitializer.initialize(activity, "app-1", listener, false, false);
        SdkInitializer.initialize(activity, "", listener, true, true);

        assertEquals(1, errors.size());
        assertEquals(SdkErrors.Code.INVALID_ARGUMENT, errors.get(0));
        // The same listener object was passed twice but adds only one entry, so a repeat
        // registration is not stored again.
        assertEquals(registered + 1, ListenerRegistry.listeners.size());
    }

    @Test
    public void startErrorWithoutAListenerIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int registered = ListenerRegistry.listeners.size();

        // With a null listener, the empty id's error is dropped without an exception and nothing
        // is registered.
        SdkInitializer.initialize(activity, "", null, false, false);

        assertEquals(registered, ListenerRegistry.listeners.size());
    }

    @Test
    public void pageEventsGoToTheDispatcherWithThePageUrl() {
        int before = EventDispatcher.getInstance().events.size();

        new JsBridge("https://page.invalid/player").handleEvent("{\"state\":\"play\"}");

        assertEquals(before + 1, EventDispatcher.getInstance().events.size());
        // A stored event holds the type, the subtype, the payload string unchanged and the URL
        // given to the bridge's constructor.
        assertArrayEquals(new Object[]{EventTypes.WEBPLAYER, JsEventType.WEBPLAYER_EVENT, "{\"state\":\"play\"}",
                "https://page.invalid/player"}, EventDispatcher.getInstance().events.get(before));
    }
}
