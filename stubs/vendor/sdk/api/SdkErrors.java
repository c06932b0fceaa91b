package vendor.sdk.api;

/**
 * Stand-in for the host SDK's error codes.
 */
public class SdkErrors {

    public enum Code {
        INIT_SANITY_CHECK_FAIL, INVALID_ARGUMENT
    }
}
