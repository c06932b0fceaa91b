package vendor.sdk.api.host;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for the host SDK's core (no player service here): start answers INVALID_ARGUMENT
 * without an activity or app id, and SUCCESS otherwise.
 */
public class SdkCore {

    public enum Result {
        SUCCESS, INIT_SANITY_CHECK_FAIL, INVALID_ARGUMENT
    }

    public static void start(Activity activity, String appId, SdkCallback callback, boolean debug, boolean debuggable) {
        if (activity == null || TextUtils.isEmpty(appId)) {
            callback.onResult(Result.INVALID_ARGUMENT, "activity and app id are required");
        } else {
            callback.onResult(Result.SUCCESS, "");
        }
    }
}
