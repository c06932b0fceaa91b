/*
 * Declares the calls an analytics plug-in receives: application and activity lifecycle, sign-in
 * state, payments, purchases, item use, rewards, level progress, player level and custom events.
 * Every abstract call must be implemented by a subclass; the last five hooks have empty bodies.
 */
package app.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the game analytics plug-ins that AnalyticsHub loads by class name and hands every call to.
 * What a plug-in has no use for it may leave out: those calls do nothing here.
 */
public abstract class AnalyticsPlugin {

    public abstract boolean init(Context context);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void setDebugMode(boolean debug);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void profileSignIn(String puid);

    public abstract void profileSignIn(String provider, String puid);

    public abstract void profileSignOff();

    /**
     * Two pay forms: money with coin, or money with an item, count and unit price; both carry an
     * int source.
     */
    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int number, double price, int source);

    public abstract void buy(String item, int number, double price);

    public abstract void use(String item, int number, double price);

    /**
     * bonus likewise has a coin form and an item form, each with an int trigger.
     */
    public abstract void bonus(double coin, int trigger);

    public abstract void bonus(String item, int number, double price, int trigger);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String extra);

    public abstract void failLevel(String level, String extra);

    public abstract void setPlayerLevel(int level);

    /**
     * Four event forms: id only, id with one value, id with attributes, and attributes with an int
     * value.
     */
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> attributes);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value);

    /**
     * Not abstract, unlike all the calls above, so a hook added here does not break existing
     * plug-ins.
     */
    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
    }

    public void setAccountId(String accountId) {
    }

    public void trackCustomParameter(String parameter) {
    }
}
