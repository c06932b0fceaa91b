/*
 * Wraps a NativeAdDispatcher behind a lazily created shared instance and forwards each call to it.
 * Any Throwable, or a dispatcher that failed to build, turns into a quiet default of false, null
 * or no action. If the constructor throws an Exception, sdk stays null and every method does
 * nothing.
 */
package ad.proxy.bridge;

import com.gg.nativead.dispatch.NativeAdDispatcher;

import stringcodec.StringDecoder;
import app.download.util.Logger;

public class NativeAdProxy {
    public NativeAdDispatcher sdk = null;
    public static String logTag = "NativeDispachProxy";
    public static NativeAdProxy instance;

    public static NativeAdProxy getInstance() {
        // The null check is unsynchronized, so the instance is built on the first call from
        // whichever thread gets there.
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public NativeAdProxy() {
        try {
            this.sdk = new NativeAdDispatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean dispatchNativeAd(AdParam adParam, ViewClickCallback callback) {
        try {
            if (sdk != null) {
                return sdk.dispatchNativeAd(adParam, callback);
            }
        } catch (Throwable th) {
        }
        return false;
    }

    public void removeNativeData(int id) {
        // The warning is logged on every call, even when sdk is null.
        Logger.logWarn(logTag, StringDecoder.decode(new byte[]{}, 107));
        try {
            if (sdk != null) {
                sdk.removeNativeData(id);
            }
        } catch (Throwable th) {
        }
    }

    public Object getNativeData(int id) {
        try {
            if (sdk != null) {
                return sdk.getNativeDataById(id);
            }
        } catch (Throwable th) {
        }
        return null;
    }

    public void putNativeData(int id, Object nativeData) {
        try {
            if (sdk != null) {
                sdk.putNativeData(id, nativeData);
            }
        } catch (Throwable th) {
        }
    }

    public boolean closeEmbeddedAd(AdParam adParam) {
        try {
            if (sdk != null) {
                return sdk.closeEmbeddedAd(adParam);
            }
        } catch (Throwable th) {
            return false;
        }
        return false;
    }

    public void closeNativeAd(String jsonData) {
        try {
            if (sdk != null) {
                sdk.closeNativeAD(jsonData);
            }
        } catch (Throwable th) {
        }
    }

    public void showNativeSplash(AdParam data) {
        try {
            if (sdk != null) {
                sdk.showNatSplash(data);
            }
        } catch (Throwable th) {
        }
    }

    public void closeNativeAdById(int id) {
        try {
            if (sdk != null) {
                sdk.closeNativeAdById(id);
            }
        } catch (Throwable th) {
        }
    }


    public void sendEventCallback(int source) {
        try {
            if (sdk != null) {
                // The source is forwarded with a fixed second argument of 1 and a null third
                // argument.
                sdk.eventCallBack(source, 1, null);
            }
        } catch (Throwable th) {
        }
    }

    public boolean openEmbeddedAd(AdParam nativeDispachAd, ViewClickCallback callback) {
        try {
            if (sdk != null) {
                return sdk.openEmbeddedAd(nativeDispachAd, callback);
            }
        } catch (Throwable th) {
            return false;
        }
        return false;
    }
}
