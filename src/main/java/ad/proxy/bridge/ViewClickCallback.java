/*
 * Gives native ad dispatch a host Activity and a hook that reports view actions with a message.
 */
package ad.proxy.bridge;

import android.app.Activity;
import android.view.View;

public interface ViewClickCallback {
    Activity getActivity();

    void onViewAction(View view, String message);
}
