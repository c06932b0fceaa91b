package core.sdk.app.host.launch;

import android.app.Activity;
import android.content.Intent;

import app.sdk.host.AdSdkManager;

/**
 * Hands an intent that reached the launcher while the game was already running on to the
 * game's activity on top (or to the given activity), where the game reads it.
 */
public final class IntentHandler {

    private IntentHandler() {
    }

    public static void handleIntent(Activity activity, Intent intent) {
        Activity target = activity != null ? activity : AdSdkManager.sharedInstance().getActiveActivity();
        if (target != null && intent != null) {
            target.setIntent(intent);
        }
    }
}
