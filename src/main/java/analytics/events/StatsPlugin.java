/*
 * Abstract contract for one analytics backend. Subclasses implement initialization, the activity
 * lifecycle hooks, three event overloads (no value, a string value, or an attribute map) and two
 * pay overloads. trackEvent alone has an empty default body, so subclasses need not override it.
 */
package analytics.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class StatsPlugin {
    public abstract boolean init(Context context);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String values);

    public abstract void event(Context context, String eventName, HashMap<String, String> attributes);

    public void trackEvent(Context context, String eventName, HashMap<String, String> attributes) {
    }

    public abstract void pay(double orderId, String eventName, int count, double price, int currencyType);

    public abstract void pay(double orderId, double price, int currencyType);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);
}
