package tk.runtime.core.component.animation.interpolator;

import android.animation.TimeInterpolator;

/**
 * Stand-in for the TK runtime's easing curve: a cubic Bezier from (0,0) to (1,1) with control
 * points (x1,y1) and (x2,y2), as in CSS timing functions.
 */
public class BezierInterpolator implements TimeInterpolator {

    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public static BezierInterpolator linear() {
        return new BezierInterpolator(0f, 0f, 1f, 1f);
    }

    public static BezierInterpolator easeIn() {
        return new BezierInterpolator(0.42f, 0f, 1f, 1f);
    }

    public static BezierInterpolator easeOut() {
        return new BezierInterpolator(0f, 0f, 0.58f, 1f);
    }

    public static BezierInterpolator easeInOut() {
        return new BezierInterpolator(0.42f, 0f, 0.58f, 1f);
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f || input >= 1f) {
            return input <= 0f ? 0f : 1f;
        }
        // find t with x(t) = input by bisection (x(t) rises from 0 to 1), then give y(t)
        float lo = 0f;
        float hi = 1f;
        float t = input;
        for (int i = 0; i < 32; i++) {
            float x = curve(t, x1, x2);
            if (Math.abs(x - input) < 1e-5f) {
                break;
            }
            if (x < input) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2f;
        }
        return curve(t, y1, y2);
    }

    private static float curve(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}
