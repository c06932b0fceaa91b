package vendor.sdk.api;

/**
 * Stand-in for the host SDK's listener.
 */
public interface SdkListener {
    void onError(SdkErrors.Code code, String message);
}
