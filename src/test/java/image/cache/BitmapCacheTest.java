/*
 * Tests BitmapCache against a local MockWebServer. Two requests issued together share one
 * download, a later request needs no second fetch, and a bad URL or a dropped connection each
 * produce an error. Callbacks append to the shared results list. Because the cache answers on the
 * main looper while downloads run elsewhere, the tests pump that looper with await until enough
 * answers arrive. setUp clears the singleton registry and the NativeAdProxy instance before each
 * test, and the last test follows an ad's image from AdImageLoader into the cached NativeAdData's
 * cover bitmap.
 */
package image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.NativeAdProxy;
import ad.proxy.bridge.SplashAdManager;
import app.util.singleton.Singleton;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.util.AdImageLoader;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

    MockWebServer server;
    Application app;
    /**
     * Only the callbacks append here, and they run when idle() drains the main looper on the test
     * thread, so a plain ArrayList is enough.
     */
    final List<String> results = new ArrayList<>();

    /** A new callback (the cache keeps a set of them per url) that records what it is answered. */
    BitmapCache.ImageCallback recorder() {
        return new BitmapCache.ImageCallback() {
            @Override
            public void onLoaded(String key, Bitmap bitmap) {
                // The recorded size lets tests check that the decoded bitmap matches the PNG that
                // was served, for example 40x30.
                results.add("loaded " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onError(String key, String error) {
                results.add("error");
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        // Emptying the registry and the proxy field makes sharedInstance() and
        // NativeAdProxy.getInstance() build new objects, so cached images and ad data do not carry
        // over from earlier tests.
        Singleton.Registry.instances.clear();
        NativeAdProxy.instance = null;
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Port 0 lets the system choose a free port, and server.url() later builds URLs with
        // whatever port was chosen.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static Buffer png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank bitmap of the given size as PNG. PNG is lossless and ignores the quality
        // value, so decoding gives back exactly width by height.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Buffer().write(out.toByteArray());
    }

    /** Runs the main looper (where the cache answers) until the condition holds, for at most ten seconds. */
    static void await(BooleanSupplier done) {
        // The deadline uses wall-clock time because the download threads run in real time. On
        // timeout the loop just returns, and the assertions that follow report what arrived.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Yielding gives the download threads a chance to make progress between passes over
            // the looper.
            Thread.yield();
        }
    }

    void awaitResults(int count) {
        await(() -> results.size() >= count);
    }

    @Test
    public void oneDownloadServesConcurrentRequestsThenTheDiskCopyServesLaterOnes() {
        // Only one response is queued, so the single fetch has to serve all three loads. A second
        // network request would find no response waiting.
        server.enqueue(new MockResponse().setBody(png(40, 30)));
        String url = server.url("/ad.png").toString();
        BitmapCache cache = BitmapCache.sharedInstance();
        cache.loadImage(app, url, recorder());
        // Both loads are issued before the looper runs, so the second one arrives while the first
        // download is still in flight and has to join it.
        cache.loadImage(app, url, recorder());
        awaitResults(2);
        assertEquals(2, results.size());
        assertEquals("loaded 40x30", results.get(0));
        assertEquals("loaded 40x30", results.get(1));

        cache.loadImage(app, url, recorder());
        awaitResults(3);
        assertEquals("loaded 40x30", results.get(2));
        // A request count of 1 after the third load shows it was served from a cached copy and not
        // fetched again.
        assertEquals(1, server.getRequestCount());
        assertTrue(cache.isMemoryCached(url));
    }

    @Test
    public void aBadUrlAndAFailedDownloadEachAnswerAnError() {
        // Only the second load reaches the server, since "not a url" fails before any connection.
        // DISCONNECT_AT_START closes the socket before the request is read, which gives an I/O
        // error.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        BitmapCache cache = BitmapCache.sharedInstance();
        cache.loadImage(app, "not a url", recorder());
        cache.loadImage(app, server.url("/missing.png").toString(), recorder());
        awaitResults(2);
        assertEquals(2, results.size());
        assertEquals("error", results.get(0));
        assertEquals("error", results.get(1));
    }

    @Test
    public void adImageLoaderPutsTheFirstImageOfTheCachedAdAsItsCover() {
        server.enqueue(new MockResponse().setBody(png(64, 48)));
        SplashAdManager.obtain().applicationOnCreate(app);
        AdParam ad = new AdParam();
        // The id "9" matches the key given to putNativeData below, so loadAdImage can find the
        // cached data for this ad.
        ad.parse("{\"id\":\"9\",\"adType\":\"banner\"}");
        NativeAdData data = new NativeAdData(app, ad);
        List<String> images = new ArrayList<>();
        images.add(server.url("/cover.png").toString());
        data.addImages(images);
        NativeAdProxy.getInstance().putNativeData(9, data);

        AdImageLoader.loadAdImage(ad);
        // The cover is set asynchronously once the download is decoded, so the test waits on the
        // cover itself and not on a callback.
        await(() -> data.getCoverBitmap() != null);
        assertNotNull(data.getCoverBitmap());
        assertEquals(64, data.getCoverBitmap().getWidth());
        // the two size keys are hidden strings: the one "" entry holds the height
        assertEquals("48", ad.getReportParams().get(""));
    }
}
