/*
 * Defines the contract an ad platform integration fulfils. Abstract methods cover permission
 * requests, ad and splash loading, showing, readiness and availability checks, result notification
 * and release. Activity lifecycle hooks, option setters and event reporting default to doing
 * nothing, so a subclass overrides only those it needs. Outcomes reach the caller through Visitor
 * callbacks rather than through return values.
 */
package com.gg.mfd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.download.params.Visitor;
import app.download.params.ParamBase;

import java.util.HashMap;

public abstract class PlatformCallbacks {
    public abstract void requestPermissions(int requestCode,
                                            String[] permissions,
                                            String alertP,
                                            String alertN,
                                            Visitor callback);

    /**
     * By default the task runs at once on the calling thread, with the context unused; an override
     * may hold it until the platform is ready.
     */
    public void runOnInit(Context context, Runnable runnable) {
        runnable.run();
    }

    public void onCreate(Activity activity) {

    }

    public abstract boolean isEnabled();

    public void onActivityStart(Activity activity) {

    }

    public void onActivityStop(Activity activity) {

    }

    public void onActivityNewIntent(Activity activity, Intent intent) {

    }

    public void onActivityPause(Activity activity) {

    }

    public void onActivityResume(Activity activity) {

    }

    /**
     * Parameters arrive as string key/value pairs, and the result is delivered through the
     * callback rather than returned.
     */
    public abstract void loadAd(HashMap<String, String> params, Visitor callback);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void showAd(Visitor callbackHandler);

    public void onActivityDestroy(Activity activity) {

    }

    /**
     * Returns a boxed Boolean; the default of false means the splash is not disabled.
     */
    public Boolean isSplashDisabled() {
        return false;
    }

    public void onRestoreState(Activity activity, Bundle bundle) {

    }

    public abstract ParamBase getAdInfo();

    public void setExtras(HashMap<String, String> extras) {

    }

    public abstract void release();

    /**
     * The delay is passed through as given; this class assigns it no unit or meaning.
     */
    public abstract void notifyResult(Visitor callbackHandler, int delay);

    public void onActivityConfigChanged(Activity activity, Configuration configuration) {

    }

    public abstract int getPlatformId();

    public abstract boolean isReady();

    public void onAdEvent(int code, Visitor handler) {

    }

    public abstract ParamBase getAdData();

    public void onActivityRestart(Activity activity) {

    }

    public void reportEvent(String key, String data) {

    }

    public void clear() {

    }

    public abstract void loadSplash(Visitor callback);

    public abstract boolean hasAd();

    /**
     * The default ignores both the parameters and the callback, so the callback is never invoked
     * unless a subclass does so.
     */
    public void setOptions(HashMap<String, String> params, Visitor callback) {

    }

    public void sendCallback(String channel, String event, Visitor callback) {

    }
}
