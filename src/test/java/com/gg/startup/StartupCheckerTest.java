package com.gg.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.AppConfig;
import app.config2.XmlValueMap;
import com.gg.sfc.register.RegisterActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupCheckerTest {
    // with the account-bind flag set, the start opens the account screen
    @Test
    public void bindFlagOpensAccountScreen() {
        StartupChecker.inited = false;
        AppConfig.getInstance().values = XmlValueMap.fromXml("<config><showTopBar>true</showTopBar></config>");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        new StartupChecker().init(game);

        assertEquals(RegisterActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    // Without it and with no channel SDK, the in-house real-name check runs a second later; it stops at
    // once on MmkvStorage, whose store id is a hidden string (an empty array, MmkvStorage.java:17).
    @Test
    public void noChannelRunsInHouseCheck() {
        StartupChecker.inited = false;
        AppConfig.getInstance().values = XmlValueMap.fromXml("<config><showTopBar>false</showTopBar></config>");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        new StartupChecker().init(game);

        assertThrows(LinkageError.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
    }
}
