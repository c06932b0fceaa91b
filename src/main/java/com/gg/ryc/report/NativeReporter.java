package com.gg.ryc.report;

import app.sdk.host.AdSdkManager;
import app.update.data.LogUploader;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class NativeReporter {

    /**
     * Forwards to native code once the SDK is ready, unless the remote config switches it off.
     */
    public static void reportIfEnabled(int errorCode, String msg) {
        try {
            if (AdSdkManager.sharedInstance().getSecondaryConfig() != null
                    && AdSdkManager.sharedInstance().getSecondaryConfig().getValue(StringDecoder.decode(new byte[]{}, 99), "")
                    .equals(StringDecoder.decode(new byte[]{}, 135))) return;
            if (AdSdkManager.sharedInstance().isSdkReady())
                vQOvZUiZs(errorCode, msg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static native void vQOvZUiZs(int errorCode, String msg);

    /**
     * Queues the message for upload unless the remote config switches it off.
     */
    public static void reportEvent(int eventId, String msg) {
        if (AdSdkManager.sharedInstance().getSecondaryConfig() != null
                && AdSdkManager.sharedInstance().getSecondaryConfig()
                .getValue(StringDecoder.decode(new byte[]{}, 247), "")
                .equals(StringDecoder2.decode(new byte[]{-35}, 237))) return;
        LogUploader.sharedInstance().enqueue(msg);
    }
}
