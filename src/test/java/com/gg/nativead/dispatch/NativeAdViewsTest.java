/*
 * Builds native ad views through the real dispatcher under Robolectric. setUp resets the static
 * registry and proxy, starts the host with a new activity and makes an empty container its
 * content. show() parses the ad's JSON and stores its data, with a 320×200 bitmap already set, in
 * the native cache under the ad's id. It then dispatches the ad through the game callback, drains
 * the main looper and reads the view back from the shown-view map. Each test checks one ad type's
 * size, margins or click views against the container.
 */
package com.gg.nativead.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.nativeview.NativeAdView;
import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.NativeAdProxy;
import ad.proxy.bridge.SplashAdManager;
import ad.proxy.bridge.ViewClickCallback;
import app.util.singleton.Singleton;
import app.util.toast.DimenUtil;
import core.res.ad.values.AdIds;
import sdk.ads.core.nativead.NativeAdData;
import sdk.resources.generated.ids.RId;

/**
 * Each native ad view as the dispatcher builds it from the ad data that an adapter left in the native
 * cache, shown through the game's callback into its container. The ad views whose createView reads a
 * hidden colour or service name (native dialog, CTA dialog, template styles) can't be built and have no test.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {

    Activity activity;
    FrameLayout container;
    /**
     * Box names arrive in the order views are handed to the game; a view the dispatcher decides
     * not to show adds nothing here.
     */
    final List<String> boxes = new ArrayList<>();

    /** The game's callback: puts each shown ad view in its container. */
    final ViewClickCallback game = new ViewClickCallback() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void onViewAction(View view, String box) {
            boxes.add(box);
            // Adding to container is what makes getParent() equal container in the tests; a view
            // never handed to this callback keeps a null parent.
            container.addView(view);
        }
    };

    @Before
    public void setUp() {
        // Both the registry and the proxy instance are static and outlive a test, so without this
        // reset native data and shown views from an earlier test would be found again.
        Singleton.Registry.instances.clear();
        NativeAdProxy.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host has to be set up with the application before show() calls
        // NativeAdProxy.getInstance().
        SplashAdManager.obtain().applicationOnCreate(activity.getApplication());
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** Dispatches the ad whose data (its image already loaded) is in the native cache; the shown view or null. */
    NativeAdView show(String json) {
        AdParam ad = new AdParam();
        ad.parse(json);
        NativeAdData data = new NativeAdData(activity, ad);
        // Setting the image up front means the dispatcher works from a loaded image, so the view
        // can be built within this test.
        data.setImage(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        NativeAdProxy.getInstance().putNativeData(ad.getId(), data);
        assertTrue(NativeAdProxy.getInstance().sdk.dispatchNativeAd(ad, game));
        // Draining the main looper runs work the dispatcher posted, such as handing the view to
        // the callback; reading shownViews before this could miss the view.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return NativeAdProxy.getInstance().sdk.shownViews.get(ad.getId());
    }

    @Test
    public void bannerShowsTheImageInItsMediaFrameAtBannerHeightCountingOneRequest() {
        NativeAdView view = show("{\"id\":\"1\",\"adType\":\"banner\"}");
        // A single show counts exactly one request and one response on the ad's own parameters.
        assertEquals(1, view.adParam.requestCount);
        assertEquals(1, view.adParam.responseCount);
        assertSame(container, view.getParent());
        // The banner's height is 100 dp converted for the screen density, not a fixed pixel count.
        assertEquals(DimenUtil.dp2px(activity, 100), view.getLayoutParams().height);
        ViewGroup media = view.findViewById(RId.media_layout);
        // background copy, its veil, the image
        assertEquals(3, media.getChildCount());
    }

    @Test
    public void aClosedViewDropsItsReleasedData() {
        show("{\"id\":\"1\",\"adType\":\"banner\"}").closeAd();
        // closeAd releases the data, so the cache has nothing left for id 1.
        assertNull(NativeAdProxy.getInstance().getNativeData(1));
    }

    @Test
    public void imageDialogShrinksToFitBelowItsTopAndWritesItsGeometryBack() {
        // the four geometry keys are hidden strings, so all four read the one "" parameter
        NativeAdView view = show("{\"id\":\"2\",\"adType\":\"dialog\",\"\":\"300\"}");
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;
        assertSame(container, view.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The width is the space below the 300 px top and the view is centred horizontally; on a
        // 600 by 800 screen that gives width 500 and left margin (600 - 500) / 2 = 50.
        assertEquals(screenH - 300, params.width);
        assertEquals((screenW - (screenH - 300)) / 2, params.leftMargin);
        assertEquals(300, params.topMargin);
        // The dispatcher passes the box name "dialog" for this ad type, and passes it once.
        assertEquals(Arrays.asList("dialog"), boxes);
    }

    @Test
    public void imageDialogBelowTheScreenIsNotShown() {
        NativeAdView view = show("{\"id\":\"3\",\"adType\":\"dialog\",\"\":\"5000\"}");
        // A top of 5000 lies below the test screen, so the view is built but never handed to the
        // game: it has no parent and no box name is recorded.
        assertNull(view.getParent());
        assertTrue(boxes.isEmpty());
    }

    @Test
    public void framedAdSizesItsMediaByItsWidthUnderTheFrame() {
        NativeAdView view = show("{\"id\":\"4\",\"adType\":\"framed\",\"\":\"200\"}");
        assertSame(container, view.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The one value 200 sets both the view's width and its left margin.
        assertEquals(200, params.width);
        assertEquals(200, params.leftMargin);
        View media = view.findViewById(AdIds.mediaViewContainer);
        assertEquals(200, media.getLayoutParams().width);
        // The media height is 6/5 of its 200 width, that is 240.
        assertEquals(240, media.getLayoutParams().height);
        assertTrue(((ViewGroup) media).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void clickZoneAdRegistersItsMediaAndBothClickZones() {
        NativeAdView view = show("{\"id\":\"5\",\"adType\":\"clickZone\",\"\":\"{}\"}");
        assertSame(container, view.getParent());
        // Three click views: the media and the two click zones.
        assertEquals(3, view.mClickViewlist.size());
    }

    @Test
    public void gifStripIsSixTimesAsWideAsItsTypeHeight() {
        NativeAdView view = show("{\"id\":\"6\",\"adType\":\"gif\",\"subStyle\":\"8\"}");
        assertSame(container, view.getParent());
        int height = DimenUtil.dpToPx(activity, 100);
        // For sub-style 8 the strip is 100 dp high, converted to pixels, and six times that wide.
        assertEquals(height, view.getLayoutParams().height);
        assertEquals(height * 6, view.getLayoutParams().width);
    }
}
