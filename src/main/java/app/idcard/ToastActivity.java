/*
 * An Activity base that builds its AccountPrefs in onCreate and offers a toast helper plus three
 * Runnables, each toasting one message when run: two fixed string resources and the current
 * pendingMessage. Subclasses post these tasks and set pendingMessage and the handler themselves.
 */
package app.idcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

/**
 * Base of the account screens: toasts, the form's delayed warnings (bad account, passwords that differ,
 * the ID check's message) and the store of the registered account.
 */
public class ToastActivity extends Activity {

    public Handler handler;
    /**
     * Read when showPendingTask runs, not when it is posted, so it must be set before the task
     * fires.
     */
    public String pendingMessage = "";
    public ProgressDialog progressDialog;
    public AccountPrefs prefs;

    public final Runnable showErrorTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(app.R.string.register_account_invalid));
        }
    };

    public final Runnable showSuccessTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(app.R.string.register_password_mismatch));
        }
    };

    public final Runnable showPendingTask = new Runnable() {
        @Override
        public void run() {
            showToast(pendingMessage);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs is null until this runs; a subclass must call super.onCreate before using it.
        prefs = new AccountPrefs(this);
    }

    public void showToast(String message) {
        // Uses this activity as context; Toast must be made on a thread with a looper, normally
        // the UI thread.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The account that was registered last. */
    public static class AccountPrefs {
        private final SharedPreferences preferences;

        public AccountPrefs(Context context) {
            // A private preferences file named account, shared by every AccountPrefs instance.
            preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        }

        public void saveAccount(String account) {
            // Overwrites the last stored account; apply writes to disk in the background, so
            // readers see the value at once before it is stored.
            preferences.edit().putString("account", account).apply();
        }
    }
}
