package app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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

import java.util.Arrays;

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
        say("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            say("no launcher activity in the manifest");
            return;
        }
        for (int step = 0; step < 5 && intent != null; step++) {
            Activity activity = open(intent);
            if (activity == null) {
                return;
            }
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                say("asks for permissions " + Arrays.toString(request.requestedPermissions) + "; the person allows them");
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                shadowOf(app).grantPermissions(request.requestedPermissions);
                try {
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    ShadowLooper.idleMainLooper();
                } catch (Throwable t) {
                    fail(t);
                    return;
                }
            }
            if (activity.isFinishing()) {
                say(activity.getClass().getSimpleName() + " finishes");
            }
            intent = shadow.getNextStartedActivity();
        }
        say("no further screen");
    }

    private Activity open(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent);
        say("opens " + name);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            show(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                say("  a dialog is showing:");
                show(dialog.getWindow().getDecorView(), "    ");
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                say("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            return activity;
        } catch (Throwable t) {
            fail(t);
            return null;
        }
    }

    private void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
        for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
            say("  caused by: " + cause);
        }
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < Math.min(8, trace.length); i++) {
            say("    at " + trace[i]);
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
