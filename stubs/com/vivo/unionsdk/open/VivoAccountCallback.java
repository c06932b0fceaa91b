package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK (not available): sign-in events. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String uid, String username, String openId);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
