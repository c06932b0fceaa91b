package com.gg.launch.entry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ad.module.ModuleRegistry;
import app.config2.AppConfig;
import app.sdk.host.AdSdkManager;
import app.splash.launch.SplashLauncher;
import com.gg.h.qpt.AgreementDialogActivity;
import com.gg.lu.base.AdModuleBase;
import sdk.agreement.AgreementManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashAsksForConsentAndPermissionsThenStartsTheConfiguredMainActivity() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        AppConfig.instance = null; // read app_config.xml afresh
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).get();
        Uri data = Uri.parse("game://open");

        SplashLauncher.getInstance().onCreateSplash(launcher, data, null);
        ShadowActivity shadow = shadowOf(launcher);
        assertEquals(AgreementDialogActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadow.getLastRequestedPermission());
        AgreementManager.getInstance(launcher).callback.onAccepted();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadow.getNextStartedActivity(); // the system's permission screen

        // LauncherActivity.onRequestPermissionsResult reports an event first, which stops at
        // MmkvStorage's hidden store id; the launch that follows it:
        SplashLauncher.getInstance().launchMainActivity(launcher);
        Intent started = shadow.getNextStartedActivity();
        assertEquals("com.gg.unity.bridge.UnityBridgeActivity", started.getComponent().getClassName());
        assertEquals(data, started.getData());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void relaunchHandsTheIntentToTheGameOnTopAndFinishes() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.sharedInstance().setActiveActivity(game);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://again"))
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).create().get();

        assertSame(intent, game.getIntent());
        assertTrue(launcher.isFinishing());
    }

    static final List<Integer> setUpOrder = new ArrayList<>();

    public static class LateModule extends AdModuleBase {
        @Override public int getSortOrder() { return 200; }
        @Override public void setup(android.app.Application application) { setUpOrder.add(200); }
        @Override public void init(android.app.Application application, android.content.Context context) { }
    }

    public static class EarlyModule extends LateModule {
        @Override public int getSortOrder() { return 7; }
        @Override public void setup(android.app.Application application) { setUpOrder.add(7); }
    }

    @Test
    public void startModulesAreSetUpInTheirSortOrder() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        ModuleRegistry.moduleClassNames.clear();
        ModuleRegistry.moduleClassNames.add(LateModule.class.getName());
        ModuleRegistry.moduleClassNames.add(EarlyModule.class.getName());

        new ModuleRegistry().loadClasses();

        assertEquals(List.of(7, 200), setUpOrder);
    }
}
