package vendor.sdk.api.host.internal.log;

/**
 * Stand-in for the host SDK's log set-up: nothing to set up.
 */
public class SdkLog {

    public static void init() {
    }
}
