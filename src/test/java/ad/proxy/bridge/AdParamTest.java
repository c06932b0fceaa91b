/*
 * Checks AdParam's JSON parsing and its state steps. It also checks how one ad takes over another
 * ad's parameters and state.
 */
package ad.proxy.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdParamTest {

    @Test
    public void parseNeedsANumericIdAndKeepsTheParameters() {
        AdParam ad = new AdParam();
        // Values arrive as JSON strings. Numeric ones such as alignment are parsed on read, and a
        // missing int reads as -1.
        assertTrue(ad.parse("{\"id\":\"12\",\"adType\":\"banner\",\"alignment\":\"105\"}"));
        assertEquals(12, ad.getId());
        assertEquals("banner", ad.getAdType());
        assertEquals(105, ad.getAlignment());
        assertEquals(-1, ad.getInt("missing"));
        assertEquals("", ad.getType());

        assertFalse(ad.parse("{\"adType\":\"video\"}"));
        assertFalse(ad.parse("{\"id\":\"abc\"}"));
        assertFalse(ad.parse("not json"));
        // A failed parse, whether from a missing id, a non-numeric id or bad JSON, leaves the
        // earlier id and type untouched.
        assertEquals(12, ad.getId());
        assertEquals("banner", ad.getAdType());
    }

    @Test
    public void stateRunsFromNewToClosedToExpired() {
        AdParam ad = new AdParam();
        assertEquals(-1, ad.getState());
        ad.beforeDestroy();
        // beforeDestroy on a new ad in state -1 changes nothing; once the ad is showing, it closes
        // the ad.
        assertEquals(-1, ad.getState());
        ad.markShowing();
        ad.beforeDestroy();
        assertEquals(AdParam.STATE_CLOSED, ad.getState());
        ad.setNativeLoadListener(new AdParam.NativeLoadListener() {
            @Override public void onFailed(String code, String message) { }
            @Override public void onLoaded(sdk.ads.core.nativead.NativeAdData nativeAd) { }
        });
        ad.destroy();
        // destroy expires the ad and drops its native load listener.
        assertEquals(AdParam.STATE_EXPIRED, ad.getState());
        assertNull(ad.nativeLoadListener);
    }

    @Test
    public void copyStateTakesStateAndMergeFromTakesNewerParameters() {
        HashMap<String, String> old = new HashMap<>();
        old.put("id", "3");
        old.put("width", "100");
        AdParam cached = new AdParam(old);
        AdParam request = new AdParam();
        request.parse("{\"id\":\"3\",\"width\":\"320\",\"height\":\"50\"}");
        request.markShown();

        cached.mergeFrom(request);
        // mergeFrom overwrites width with the request's 320 and adds height 50, which the cached
        // ad lacked.
        assertEquals(320, cached.getAdWidth());
        assertEquals(50, cached.getAdHeight());
        cached.copyState(request);
        // copyState takes the state that markShown set, here 3.
        assertEquals(3, cached.getState());
    }
}
