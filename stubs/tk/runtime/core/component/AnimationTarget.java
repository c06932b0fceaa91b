package tk.runtime.core.component;

import android.view.View;

import java.util.HashMap;

/**
 * Stand-in for the TK runtime's animatable component: the runtime implements it for each view.
 * The snapshot maps a frame fraction (0..1) to the property values of that frame.
 */
public interface AnimationTarget {

    View getView();

    HashMap<Float, HashMap<String, Object>> getAnimationPropertySnapshot();

    void setBackgroundColorInt(int color);

    void setStyle(HashMap<String, Object> style);
}
