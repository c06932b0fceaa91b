/*
 * Follows the app's start path. The splash launcher asks for consent through the agreement screen,
 * then requests permissions, then starts the main activity named by app_config.xml with the launch
 * data, and finishes itself. Other tests cover a relaunch that hands its intent to the running
 * game, the compliance gate opening on the game activity, the application's set-up order, and
 * start modules set up in sort order. Shared singletons are reset or seeded by writing their
 * static fields.
 */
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
import app.config.GameSdkManager;
import app.config2.AppConfig;
import app.config2.XmlValueMap;
import app.sdk.host.AdSdkManager;
import app.splash.launch.SplashLauncher;
import com.gg.account.user.SdkManager;
import com.gg.h.qpt.AgreementDialogActivity;
import com.gg.lu.base.AdModuleBase;
import com.gg.plugins.PluginManager;
import com.gg.sfc.register.RegisterActivity;
import com.gg.startup.StartupChecker;
import sdk.agreement.AgreementManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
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

        // No permission is asked before consent: onCreateSplash opens only the agreement screen.
        SplashLauncher.getInstance().onCreateSplash(launcher, data, null);
        ShadowActivity shadow = shadowOf(launcher);
        assertEquals(AgreementDialogActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadow.getLastRequestedPermission());
        // Accepting through the agreement manager's stored callback triggers the permission
        // request, with request code 1.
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
    public void relaunchHandsTheIntentToTheGameAndFinishes() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication()); // as GameApplication does
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().activity = game; // the game activity's setup (initContext) holds it
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://again"))
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT, creating the launcher hands that same intent to the
        // game activity held by SdkManager, and the launcher then finishes.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).create().get();

        assertSame(intent, game.getIntent());
        assertTrue(launcher.isFinishing());
    }

    // the compliance gate (with showTopBar, the bind screen) opens on the game activity's setup, not on the launcher
    @Test
    public void complianceGateOpensOnTheGameNotOnTheLauncher() {
        StartupChecker.inited = false;
        // showTopBar is switched on through a config parsed from inline XML, and clearing
        // StartupChecker.inited lets the check run again.
        AppConfig.getInstance().values = XmlValueMap.fromXml("<config><showTopBar>true</showTopBar></config>");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).get();
        SplashLauncher.getInstance().onStart(launcher);
        // The launcher's onStart opens nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        GameSdkManager.sharedManager().pluginsLoaded = true; // no channel plug-in (its setup stops at MmkvStorage)
        GameSdkManager.sharedManager().plugins.clear();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().initContext(game);
        // The inline config is dropped so that later reads load app_config.xml again.
        AppConfig.instance = null;
        assertEquals(RegisterActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    // each part is set up before its first use: the stores before the plug-ins (the start stops at the stores, on
    // MmkvStorage's hidden store id), the stats plug-ins before the analytics hub's launch events (which stop there too)
    @Test
    public void applicationSetsUpEachPartBeforeItsFirstUse() {
        GameApplication app = new GameApplication();
        // attachBaseContext throws before the plug-in manager gets the application; onCreate hands
        // the application over before its own failure.
        assertThrows(LinkageError.class, () -> app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext()));
        assertNotSame(app, PluginManager.getInstance().getApplication());
        assertThrows(LinkageError.class, app::onCreate);
        assertSame(app, PluginManager.getInstance().getApplication());
    }

    /**
     * Records the order in which setup runs; it is static because the registry creates the modules
     * itself from their class names.
     */
    static final List<Integer> setUpOrder = new ArrayList<>();

    public static class LateModule extends AdModuleBase {
        @Override public int getSortOrder() { return 200; }
        @Override public void setup(android.app.Application application) { setUpOrder.add(200); }
        @Override public void init(android.app.Application application, android.content.Context context) { }
    }

    public static class EarlyModule extends LateModule {
        /**
         * The lower sort order puts this module first, though its name is added second.
         */
        @Override public int getSortOrder() { return 7; }
        @Override public void setup(android.app.Application application) { setUpOrder.add(7); }
    }

    @Test
    public void startModulesAreSetUpInTheirSortOrder() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        ModuleRegistry.moduleClassNames.clear();
        ModuleRegistry.moduleClassNames.add(LateModule.class.getName());
        ModuleRegistry.moduleClassNames.add(EarlyModule.class.getName());

        // Instantiates each registered name and runs setup in ascending sort order, giving 7 and
        // then 200.
        new ModuleRegistry().loadClasses();

        assertEquals(List.of(7, 200), setUpOrder);
    }
}
