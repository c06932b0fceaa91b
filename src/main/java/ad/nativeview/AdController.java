/*
 * Contract for showing an ad view, handling its click and closing it.
 */
package ad.nativeview;

import ad.proxy.bridge.ViewClickCallback;

public interface AdController {
    void showAd(ViewClickCallback callback);

    void closeAd();

    void onClick();

    void setOnCloseListener(CloseListener listener);
}
