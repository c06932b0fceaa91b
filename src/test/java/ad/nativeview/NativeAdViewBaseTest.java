package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.ViewClickCallback;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewBaseTest {

    static class BoxView extends NativeAdView {
        View media;

        BoxView(Context context, sdk.ads.core.nativead.NativeAdView data) {
            super(context, data);
        }

        @Override public void createView() { }
        @Override public boolean setShowLayoutParams() { return true; }
        @Override public void setImageViewParams(Bitmap bitmap) { }
        @Override public void setMediaViewParams(View view) { media = view; }
        @Override public String adType() { return "box"; }
    }

    @Test
    public void showAdTakesTheMediaViewHandsTheViewOnAndCountsOneRequestPerResponse() {
        Context context = RuntimeEnvironment.getApplication();
        AdParam ad = new AdParam();
        ad.parse("{\"id\":\"4\"}");
        sdk.ads.core.nativead.NativeAdView data = new sdk.ads.core.nativead.NativeAdView(context, ad);
        View media = new View(context);
        data.setMediaView(media);
        BoxView view = new BoxView(context, data);

        final View[] added = new View[1];
        view.showAd(new ViewClickCallback() {
            @Override public Activity getActivity() { return null; }
            @Override public void onViewAction(View v, String box) { added[0] = v; }
        });
        assertSame(media, view.media);
        assertSame(view, added[0]);
        assertEquals(1, ad.requestCount);
        assertEquals(1, ad.responseCount);
    }
}
