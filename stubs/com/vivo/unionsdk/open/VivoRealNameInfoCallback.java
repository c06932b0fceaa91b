package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK (not available): answer of the real-name query. */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealNameAuth, int age);

    void onGetRealNameInfoFailed();
}
