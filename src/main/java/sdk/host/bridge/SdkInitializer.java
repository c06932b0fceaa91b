/*
 * Starts the SDK for an activity and passes its start-up outcome on to a listener. initialize
 * first sets up logging, then adds the listener to the shared registry, then starts the core with
 * a callback. That callback turns two failure results into listener errors.
 */
package sdk.host.bridge;

import android.app.Activity;

import vendor.sdk.api.SdkErrors;
import vendor.sdk.api.SdkListener;
import vendor.sdk.api.host.SdkCallback;
import vendor.sdk.api.host.SdkCore;
import sdk.host.registry.ListenerRegistry;
import vendor.sdk.api.host.internal.log.SdkLog;

 public final class SdkInitializer {

  public static void registerListener(final SdkListener listener) {
    ListenerRegistry.addListener(listener);
  }

   public static void initialize(
      final Activity activity,
      final String appId,
      final SdkListener listener,
      final boolean debug, final boolean debuggable) {

     SdkLog.init();
     registerListener(listener);

     // The debug flags go straight through to the core; this class does not read them.
     SdkCore.start(activity, appId, new SdkCallback() {
          @Override public void onResult(SdkCore.Result result, String message) {
            // A null listener ignores every result, and the registry also skips null, so nothing
            // is stored.
            if (listener == null) {
              return;
            }
            if (result == SdkCore.Result.INIT_SANITY_CHECK_FAIL) {
              listener.onError(SdkErrors.Code.INIT_SANITY_CHECK_FAIL, message);
              return;
            }
            // Any other result produces no call on the listener.
            if (result == SdkCore.Result.INVALID_ARGUMENT) {
              listener.onError(SdkErrors.Code.INVALID_ARGUMENT, message);
            }
          }

        }, debug, debuggable);
  }
}
