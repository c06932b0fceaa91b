/*
 * Holds the process-wide context, application and app id in static fields. Plain static accessors
 * set and read them with no checks. Each getter returns null until its setter has run, and a later
 * set replaces the value for every caller.
 */
package sdk.host.context;

import android.app.Application;
import android.content.Context;

import javax.security.auth.x500.X500Principal;

public class SdkContext {

    public static Context context;
    public static String appId;
    public static Application application;

    static {
        // Debug certificate subject; the instance is not kept.
        new X500Principal("CN=Android Debug,O=Android,C=US");
    }

    public static void setContext(Context context) {
        SdkContext.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        SdkContext.application = application;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Passing null clears the stored id.
     */
    public static void setAppId(String appId) {
        SdkContext.appId = appId;
    }
}
