package app.sdk.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.config2.XmlValueMap;
import app.download.util.AssetTextReader;
import sdk.host.context.SdkContext;
import sdk.host.lifecycle.ActivityCallbacks;

/**
 * The SDK core: it knows the application and the activity on top.
 * The start gives it the application through init(Application).
 */
public class AdSdkManager {

    // Asset file that holds the secondary (channel) config as flat XML.
    public static final String SECONDARY_CONFIG_FILE = "sdk_config.xml";

    public static AdSdkManager instance;

    public WeakReference<Activity> activeActivity;
    public XmlValueMap secondaryConfig;
    public boolean secondaryConfigRead;
    public boolean privacyAccepted;
    public boolean sdkReady;
    public int startState;
    public final ArrayList<StartCallback> startCallbacks = new ArrayList<>();

    public interface StartCallback {
        void onStartResult(int state);
    }

    public static synchronized AdSdkManager sharedInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    /**
     * Called once by the start with the application; from then on the activity on top is tracked.
     */
    public void init(Application application) {
        if (SdkContext.getApplication() == application) {
            return;
        }
        SdkContext.setApplication(application);
        SdkContext.setContext(application.getApplicationContext());
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
                setActiveActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setActiveActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getActiveActivity() == activity) {
                    activeActivity = null;
                }
            }
        });
    }

    public boolean isInitialized() {
        return SdkContext.getApplication() != null;
    }

    public Application getApplication() {
        return SdkContext.getApplication();
    }

    public void setActiveActivity(Activity activity) {
        activeActivity = new WeakReference<>(activity);
    }

    public Activity getActiveActivity() {
        return activeActivity != null ? activeActivity.get() : null;
    }

    public Activity getCurrentActivity() {
        return getActiveActivity();
    }

    /**
     * The activity on top when there is one (dialogs need it), else the application.
     */
    public Context getContextForUi() {
        Activity activity = getActiveActivity();
        if (activity != null) {
            return activity;
        }
        return getApplication();
    }

    /**
     * The flat XML config shipped in the assets, read once; null when there is none.
     */
    public XmlValueMap getSecondaryConfig() {
        if (!secondaryConfigRead && getApplication() != null) {
            secondaryConfigRead = true;
            secondaryConfig = XmlValueMap.fromXml(AssetTextReader.readAssetText(SECONDARY_CONFIG_FILE, getApplication()));
        }
        return secondaryConfig;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    /**
     * Set by the user-agreement flow once the privacy policy is accepted.
     */
    public void setPrivacyAccepted(boolean accepted) {
        privacyAccepted = accepted;
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    /**
     * Called by the start when the SDK start has finished; every start callback hears the result.
     */
    public void notifyStartResult(int state) {
        ArrayList<StartCallback> callbacks;
        synchronized (startCallbacks) {
            sdkReady = true;
            startState = state;
            callbacks = new ArrayList<>(startCallbacks);
        }
        for (StartCallback callback : callbacks) {
            callback.onStartResult(state);
        }
    }

    /**
     * A callback added after the start has finished hears the result at once.
     */
    public void addStartCallback(StartCallback callback) {
        boolean ready;
        synchronized (startCallbacks) {
            startCallbacks.add(callback);
            ready = sdkReady;
        }
        if (ready) {
            callback.onStartResult(startState);
        }
    }
}
