package runtime.sdk.core.api;

import android.app.Activity;
import android.text.TextUtils;

import app.config2.AppConfig;

/** Run-time switches of the channel plug-in, and leaving the app. */
public class SdkRuntime {

    /** The channel login is required before play (forced login). */
    public static boolean isLoginEnabled() {
        return true;
    }

    /** Closes the app's activities and ends the process. */
    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** An int from the app config (0 when it has none). */
    public static int getIntConfig(String key) {
        String value = AppConfig.getInstance().getExtraValue(key);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }
}
