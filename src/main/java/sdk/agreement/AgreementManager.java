package sdk.agreement;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.host.AdSdkManager;

/**
 * Keeps the user's answer to the user agreement and privacy policy, hands it to AdSdkManager, and the
 * agreement screen tells it to the one who asked (callback).
 */
public class AgreementManager {

    private static AgreementManager instance;

    public Callback callback;
    private final SharedPreferences preferences;

    private AgreementManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("agreement", Context.MODE_PRIVATE);
    }

    public static synchronized AgreementManager getInstance(Context context) {
        if (instance == null) {
            instance = new AgreementManager(context);
        }
        return instance;
    }

    public boolean isAccepted() {
        return preferences.getBoolean("accepted", false);
    }

    public void accept() {
        preferences.edit().putBoolean("accepted", true).commit();
        AdSdkManager.sharedInstance().setPrivacyAccepted(true);
    }

    public void reject() {
        preferences.edit().putBoolean("accepted", false).commit();
        AdSdkManager.sharedInstance().setPrivacyAccepted(false);
    }

    /** Told of the user's answer on the agreement screen. */
    public interface Callback {
        void onAccepted();

        void onRejected();
    }
}
