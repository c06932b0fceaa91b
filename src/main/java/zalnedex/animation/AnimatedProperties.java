package zalnedex.animation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The keyframe properties TKViewAnimator reads from a snapshot, in the order their animators
 * are added.
 */
public class AnimatedProperties {

    private static final List<String> NAMES = Collections.unmodifiableList(Arrays.asList(
            "translationX", "translationY", "scaleX", "scaleY", "rotation", "alpha",
            "translationZ", "rotationX", "rotationY", "backgroundColor",
            "shadowColor", "shadowOpacity", "shadowOffset", "shadowRadius",
            "margin", "marginLeft", "marginRight", "marginTop", "marginBottom", "width", "height"));

    public static List<String> names() {
        return NAMES;
    }
}
