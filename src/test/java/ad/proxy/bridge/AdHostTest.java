/*
 * Exercises the ad host, this package's SplashAdManager, with a test ad network adapter loaded by
 * class name. It covers lifecycle forwarding, loading an ad from JSON, caching its native data by
 * id and opening it. It also covers showing a view chosen by ad type, closing through
 * forwardEvent, and purging expired ads. Each test starts from cleared singletons and a fresh
 * host.
 */
package ad.proxy.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gg.n.adapter.AdPlatformAdapter;
import com.gg.nativead.dispatch.NativeAdDispatcher;
import com.gg.sd.ad.SplashAdAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.singleton.Singleton;
import sdk.ads.core.nativead.NativeAdData;

@RunWith(RobolectricTestRunner.class)
public class AdHostTest {

    /** An ad network plug-in as an asset XML would name it. */
    public static class TestAdapter extends AdPlatformAdapter {
        /**
         * The host creates adapters reflectively, so the constructor stores the new instance here
         * for the test to reach it.
         */
        public static TestAdapter last;
        /**
         * Records each lifecycle and ad call in the order it arrived.
         */
        public final List<String> calls = new ArrayList<>();
        public AdParam loaded;
        ViewClickCallback openedWith;

        public TestAdapter() {
            last = this;
        }

        @Override public String getName() { return "test"; }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void loadAD(AdParam ad) { loaded = ad; calls.add("load"); }
        @Override public void loadAdSource(ad.proxy.bridge.RemoteConfig config) { }
        @Override public void closeAD(AdParam ad) { calls.add("close"); }
        @Override public void checkAD(AdParam ad) { }
        @Override public void openAD(AdParam ad, ViewClickCallback cb) { openedWith = cb; calls.add("open"); }
        @Override public void clearTimeOutAd(AdParam ad) { }
    }

    SplashAdManager host;

    @Before
    public void reset() {
        // Clearing the singleton registry and the static instances keeps ads, adapters and plugin
        // names from one test out of the next.
        Singleton.Registry.instances.clear();
        NativeAdProxy.instance = null;
        app.ads.splash.SplashAdManager.instance = null;
        SplashAdManager.pluginClassNames.clear();
        host = SplashAdManager.obtain();
    }

    @Test
    public void adapterNamedByClassGetsLifecycleLoadsCachesNativeDataAndOpens() {
        SplashAdManager.pluginClassNames.add(TestAdapter.class.getName());
        host.loadAdapters();
        TestAdapter adapter = TestAdapter.last;
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        host.activityOnResume(activity);
        host.activityOnPause(activity);
        host.activityOnDestroy(activity);
        // Each activity callback reaches the adapter once, in the order the host was called.
        assertEquals(Arrays.asList("resume", "pause", "destroy"), adapter.calls);

        host.loadAd("{\"id\":\"7\",\"platform\":\"test\",\"adType\":\"native\"}");
        // Idles the main looper so that any work loadAd posted there runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        AdParam ad = adapter.loaded;
        assertSame(host.getAdItemById(7), ad);
        // The host keeps, under id 7, the very AdParam it gave the adapter, and its status reads 1
        // after loading.
        assertEquals(1, host.getAdStatus(7));

        // the adapter hands its native data to the ad: the host caches it by id and finds it again
        NativeAdData data = new NativeAdData(RuntimeEnvironment.getApplication(), ad);
        ad.nativeLoadListener.onLoaded(data);
        assertSame(data, host.createAdView(ad));

        // openAd returns true and hands the adapter a callback even when given null, and the ad
        // moves to state 2.
        assertTrue(host.openAd(ad, null));
        assertNotNull(adapter.openedWith);
        assertEquals(2, ad.getState());
    }

    @Test
    public void splashAdapterLoadsIntoTheSplashEngineWithoutAnAdSource() {
        host.loadAdapter(SplashAdAdapter.class.getName());
        app.ads.splash.SplashAdManager engine = app.ads.splash.SplashAdManager.getInstance();

        // the splash adapter's name is a hidden string (""), so an ad without a platform goes to it
        host.loadAd("{\"id\":\"9\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The splash engine's own map holds the same AdParam as the host for id 9.
        assertSame(host.getAdItemById(9), engine.ads.get(9));
    }

    @Test
    public void openAdViewShowsTheViewForTheTypeAndForwardEventClosesIt() {
        SplashAdManager.pluginClassNames.add(TestAdapter.class.getName());
        host.loadAdapters();
        host.loadAd("{\"id\":\"5\",\"platform\":\"test\",\"adType\":\"gif\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdParam ad = host.getAdItemById(5);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdData data = new NativeAdData(activity, ad);
        data.setMediaView(new android.view.View(activity));
        ad.nativeLoadListener.onLoaded(data);

        final List<android.view.View> added = new ArrayList<>();
        // For adType gif the host builds a NativeGifAdView around the cached data and passes it to
        // onViewAction, where the caller adds it.
        assertTrue(host.openAdView(host.createAdView(ad), new ViewClickCallback() {
            @Override public Activity getActivity() { return activity; }
            @Override public void onViewAction(android.view.View view, String box) { added.add(view); }
        }));
        NativeAdDispatcher dispatcher = NativeAdProxy.getInstance().sdk;
        assertTrue(added.get(0) instanceof com.gg.ad.nativegif.NativeGifAdView);
        // The dispatcher keeps the shown view under the ad's id.
        assertSame(added.get(0), dispatcher.shownViews.get(5));
        // one request, one response for the shown view
        assertEquals(1, ad.requestCount);
        assertEquals(1, ad.responseCount);

        // An event carrying only the id closes the shown ad: the view leaves the dispatcher and
        // the native data leaves the host's cache.
        host.forwardEvent("{\"id\":\"5\"}");
        assertNull(dispatcher.shownViews.get(5));
        assertNull(host.createAdView(ad));
    }

    @Test
    public void removeExpiredAdsDropsClosedAndExpiredAdsOnly() {
        AdParam closed = new AdParam();
        closed.parse("{\"id\":\"1\"}");
        // closed is past showing and is expected to be purged; loading is still in progress and is
        // expected to stay.
        closed.markClosed();
        AdParam loading = new AdParam();
        loading.parse("{\"id\":\"2\"}");
        loading.markLoading();
        host.adItems.put(1, closed);
        host.adItems.put(2, loading);

        host.removeExpiredAds();
        assertNull(host.getAdItemById(1));
        // Purging also marks the dropped ad as expired.
        assertEquals(AdParam.STATE_EXPIRED, closed.getState());
        assertSame(loading, host.getAdItemById(2));
    }
}
