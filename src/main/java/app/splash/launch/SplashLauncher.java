package app.splash.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gg.h.qpt.AgreementDialogActivity;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.config2.AppConfig;
import app.download.util.Logger;
import app.download.util.Permissions;
import sdk.agreement.AgreementManager;

/**
 * The launcher's splash: shows the splash screen, asks for consent to the user agreement and
 * privacy policy (once; a refusal closes the app), asks for the runtime permissions the app
 * declares (request code 1; the launcher's onRequestPermissionsResult comes back here) and then
 * starts the main game activity (its class named by the app's config) with the launcher's
 * intent data and extras.
 */
public class SplashLauncher {

    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static SplashLauncher instance;

    public Uri intentData;
    public Bundle intentBundle;

    public static SplashLauncher getInstance() {
        if (instance == null) {
            instance = new SplashLauncher();
        }
        return instance;
    }

    /** The compliance gate runs later, from the game activity's setup (SdkManager.initContext), after consent. */
    public void onStart(Activity activity) {
    }

    public void onCreateSplash(final Activity activity, Uri data, Bundle bundle) {
        intentData = data;
        intentBundle = bundle;
        activity.setContentView(R.layout.splash);
        AgreementManager agreement = AgreementManager.getInstance(activity);
        if (agreement.isAccepted()) {
            agreement.accept();
            askPermissions(activity);
            return;
        }
        agreement.callback = new AgreementManager.Callback() {
            @Override
            public void onAccepted() {
                askPermissions(activity);
            }

            @Override
            public void onRejected() {
                activity.finish();
            }
        };
        activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
    }

    public void askPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (!Permissions.checkPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            launchMainActivity(activity);
        } else {
            Permissions.requestPermissions(activity, missing.toArray(new String[0]));
        }
    }

    public void launchMainActivity(Activity activity) {
        try {
            Intent intent = new Intent(activity, Class.forName(AppConfig.getInstance().getMainActivityClass()));
            intent.setData(intentData);
            if (intentBundle != null) {
                intent.putExtras(intentBundle);
            }
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Logger.error(SplashLauncher.class.getSimpleName(), e.toString());
        }
        activity.finish();
    }
}
