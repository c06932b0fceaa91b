package vendor.sdk.api.host;

/**
 * Stand-in for the host SDK's start callback.
 */
public interface SdkCallback {
    void onResult(SdkCore.Result result, String message);
}
