package com.pay.vivo;

/** Answer of the login dialog: log in again, or give up (the app exits). */
public interface LoginCallback {
    void onLoginRequired();

    void onLoginFailed();
}
