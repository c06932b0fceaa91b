/*
 * Drives the app's launch under Robolectric and prints, rather than asserts, what happens. start
 * first builds the manifest's Application through startApplication, then follows the launcher
 * intent. For each screen, open builds and displays the activity, and show walks its view tree.
 * Any pending permission request is then granted, and the next started activity becomes the
 * following intent, for at most five screens. Failures go through fail, which prints the exception
 * chain and the top frames of the innermost cause; every output line goes through say.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as a person would see it: a tap on the launcher icon (the manifest's launcher
 * activity), then every screen that comes up, with its texts, or the failure on the way.
 * Runs the app as it is; asserts nothing. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTry {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // A false return means building the Application or its onCreate threw, so no later screen
        // would run with the app's own start-up in place.
        if (!startApplication(app)) {
            say("the app stops before its first screen");
            return;
        }
        // The package manager gives the launcher intent the merged manifest declares for this
        // package, or null when no activity has the launcher category.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            say("no launcher activity in the manifest");
            return;
        }
        // Capped at five screens so activities that keep starting one another still end the run;
        // the loop also stops once a screen starts nothing, since getNextStartedActivity then
        // gives null.
        for (int step = 0; step < 5 && intent != null; step++) {
            Activity activity = open(intent);
            if (activity == null) {
                return;
            }
            ShadowActivity shadow = shadowOf(activity);
            // Only the last request is read, so a screen that asks twice gets only its latest
            // permissions granted.
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                // Consumes the permission screen's intent so the getNextStartedActivity call at
                // the end of the step gives the app's own next activity.
                shadow.getNextStartedActivity(); // the system's permission screen
                say("asks for permissions " + Arrays.toString(request.requestedPermissions) + "; the person allows them");
                // One PERMISSION_GRANTED per requested permission, so the result array matches the
                // permission array in length as onRequestPermissionsResult expects.
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // Granting on the application first means permission checks made inside the
                // callback see the permissions as held.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                try {
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    // Runs what the callback posted to the main looper, so its failures land in
                    // this catch.
                    ShadowLooper.idleMainLooper();
                } catch (Throwable t) {
                    fail(t);
                    return;
                }
            }
            if (activity.isFinishing()) {
                say(activity.getClass().getSimpleName() + " finishes");
            }
            // The intent this screen started becomes the next step's screen; null ends the loop.
            intent = shadow.getNextStartedActivity();
        }
        say("no further screen");
    }

    // What the system does first: the manifest's Application is made and started.
    private boolean startApplication(Application app) {
        try {
            Properties config = new Properties();
            // Reads the test config the Android build places on the test classpath to find the
            // merged manifest file; if the resource or property is missing, an exception is thrown
            // and the start is reported as failed.
            config.load(StartTry.class.getResourceAsStream("/com/android/tools/test_config.properties"));
            Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(config.getProperty("android_merged_manifest")));
            // Takes the android:name attribute of the first application element as the class to
            // build.
            String name = ((Element) manifest.getElementsByTagName("application").item(0)).getAttribute("android:name");
            say("starts the application " + name);
            // A separate instance of that class is made by reflection, apart from the Application
            // Robolectric already runs; newInstance needs a public no-argument constructor.
            Application game = (Application) Class.forName(name).newInstance();
            // attachBaseContext is protected on ContextWrapper, so it is called reflectively to
            // give the new instance Robolectric's base context before onCreate, the order the
            // system uses.
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(game, app.getBaseContext());
            game.onCreate();
            // Runs work onCreate posted to the main looper so its failures are also reported as
            // start failures.
            ShadowLooper.idleMainLooper();
            return true;
        } catch (InvocationTargetException e) {
            fail(e.getCause());
        } catch (Throwable t) {
            fail(t);
        }
        return false;
    }

    private Activity open(Intent intent) {
        // An intent without an explicit component falls back to its string form, which
        // Class.forName cannot load, so such a screen ends up reported as a failure.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent);
        say("opens " + name);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // setup takes the activity through create, start, resume and visible, the state a
            // person sees after the tap.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            show(activity.getWindow().getDecorView(), "  ");
            // Only the most recent dialog is checked, and only while it is showing, so a dialog
            // dismissed during start-up is not printed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                say("  a dialog is showing:");
                show(dialog.getWindow().getDecorView(), "    ");
            }
            // Reads the most recent toast of the run, which may have been raised by an earlier
            // screen.
            if (ShadowToast.getTextOfLatestToast() != null) {
                say("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            return activity;
        } catch (Throwable t) {
            fail(t);
            // Null tells start to stop following screens; the failure is already printed.
            return null;
        }
    }

    private void show(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children, so a visible child
        // of a hidden parent is also left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views print their class and text, other leaf views just their class; groups print
        // nothing themselves and recurse with the same indent, so each screen comes out as a flat
        // list.
        if (view instanceof TextView) {
            say(indent + view.getClass().getSimpleName() + ": \"" + ((TextView) view).getText() + "\"");
        } else if (!(view instanceof ViewGroup)) {
            say(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                show(group.getChildAt(i), indent);
            }
        }
    }

    private void fail(Throwable t) {
        say("fails: " + t);
        Throwable root = t;
        // Walks the cause chain to its end, printing each cause and keeping the innermost one as
        // root.
        for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
            say("  caused by: " + cause);
            root = cause;
        }
        StackTraceElement[] trace = root.getStackTrace();
        // At most four frames of the root's stack are printed, fewer when its trace is shorter.
        for (int i = 0; i < Math.min(4, trace.length); i++) {
            say("    at " + trace[i]);
        }
    }

    private static void say(String line) {
        // The prefix lets these lines be picked out of the test runner's other output.
        System.out.println("[start] " + line);
    }
}
