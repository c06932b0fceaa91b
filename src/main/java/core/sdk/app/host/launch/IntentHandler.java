package core.sdk.app.host.launch;

import android.app.Activity;
import android.content.Intent;

import com.gg.account.user.SdkManager;

/**
 * Hands an intent that reached the launcher while the game was already running on to the
 * game's activity (the one SdkManager.initContext holds, or the given activity), where the game reads it.
 */
public final class IntentHandler {

    private IntentHandler() {
    }

    public static void handleIntent(Activity activity, Intent intent) {
        Activity target = activity != null ? activity : SdkManager.getInstance().activity;
        if (target != null && intent != null) {
            target.setIntent(intent);
        }
    }
}
