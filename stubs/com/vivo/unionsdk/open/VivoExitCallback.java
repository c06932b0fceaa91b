package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK (not available): answer of the exit dialog. */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
