package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config3.RemoteConfig;
import app.sdk.host.AdSdkManager;
import sdk.host.context.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void readsTheConfigAssetOnceTheApplicationIsKnown() {
        AdSdkManager.instance = null;
        AppConfig.instance = null;
        SdkContext.setApplication(null);
        // Before the start hands over the application nothing can be read, and nothing is kept.
        assertEquals(-1, AppConfig.getInstance().getScreenOrientation());

        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        AppConfig config = AppConfig.getInstance();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, config.getScreenOrientation());
        assertEquals("com.gg.unity.bridge.UnityBridgeActivity", config.getMainActivityClass());
        assertFalse(config.isShowTopBar());
        assertEquals(0, config.getTipLines().length);
        // Hidden keys are "" at run time: the lookup gives "" rather than null.
        assertEquals("", RemoteConfig.sharedInstance().lookupValue(""));
    }
}
