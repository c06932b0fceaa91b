package app.startup.reflect;

import android.app.Activity;

import app.config2.AppConfig;
import app.download.util.Logger;

/**
 * Opens the debug dialog by reflection: the dialog's class (named in the app's config under
 * "debugDialog", absent in a release build) is given the game activity through its static show(Activity).
 */
public class ReflectiveLauncher {

    private static final String TAG = "ReflectiveLauncher";

    private static ReflectiveLauncher instance;

    private Activity activity;

    public static synchronized ReflectiveLauncher getInstance() {
        if (instance == null) {
            instance = new ReflectiveLauncher();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void invokeLaunch() {
        try {
            Class<?> dialog = Class.forName(AppConfig.getInstance().getExtraValue("debugDialog"));
            dialog.getMethod("show", Activity.class).invoke(null, activity);
        } catch (Exception e) {
            Logger.warn(TAG, "no debug dialog: " + e);
        }
    }
}
