package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK (not available): result of a payment. */
public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo resultInfo);
}
