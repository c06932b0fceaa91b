/*
 * Detaches a view from its parent. A view with no parent, or whose parent is not a ViewGroup, is
 * left where it is.
 */
package app.util.toast;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewUtil {

    public static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
