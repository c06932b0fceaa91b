/*
 * The dialog is built on the first show and reused afterwards. It cannot be cancelled, so the user
 * must press one of the two buttons, and each button reports to the callback.
 */
package com.pay.vivo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.R;

/** "Login required" dialog shown when the vivo login was cancelled: log in again or exit. */
public class LoginDialog {
    public final Context context;
    /**
     * Read when a button is pressed, not when the dialog is built, so a later setCallback still
     * takes effect; it must be set before any press, since the handlers call it without a null
     * check.
     */
    public LoginCallback callback;
    public AlertDialog dialog;

    public LoginDialog(Context context) {
        this.context = context;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void show() {
        // Building only once means repeated show calls reuse the same dialog instead of creating
        // another.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setMessage(R.string.vivo_login_required)
                    .setCancelable(false)
                    .setPositiveButton(R.string.vivo_login_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            callback.onLoginRequired();
                        }
                    })
                    .setNegativeButton(R.string.vivo_login_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            callback.onLoginFailed();
                        }
                    })
                    .create();
        }
        dialog.show();
    }
}
