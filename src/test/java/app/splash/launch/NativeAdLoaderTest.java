package app.splash.launch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    @Test
    public void loadWithoutTheHiddenSdkClassNameMakesNoAdAndClicksAreDropped() {
        NativeAdLoader loader = NativeAdLoader.getInstance();
        assertSame(loader, NativeAdLoader.getInstance());

        // the SDK class name probed at NativeAdLoader.java:42 is a hidden string (""), so the probe fails
        loader.load(RuntimeEnvironment.getApplication(), "pos-1");
        loader.reportClick(false, "https://landing.invalid/");

        assertNull(loader.nativeAd);
    }
}
