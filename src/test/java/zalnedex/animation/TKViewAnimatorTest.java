/*
 * Drives TKViewAnimator on plain views and advances the paused main looper with idleFor, either to
 * the end of an animation or to a point partway through. target() wraps a view and an optional
 * keyframe snapshot as an AnimationTarget. animator() sets the property, config and duration, and
 * recorder() builds a V8Function that logs its name when called. The tests cover keyframe,
 * single-property and combined-config animations, start and end functions, restoring captured
 * state, pause and stop, and parsing of timing functions. Tests that sample values midway pause
 * ShadowChoreographer, so frame callbacks are posted with the frame delay and move forward only as
 * the clock is idled.
 */
package zalnedex.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.kwad.sdk.R;
import com.kwad.v8.V8Array;
import com.kwad.v8.V8Function;
import com.kwad.v8.V8Object;
import com.zalnedex.core.component.view.TKViewBackgroundDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import tk.runtime.core.component.AnimationTarget;
import tk.runtime.core.component.animation.interpolator.BezierInterpolator;

@RunWith(RobolectricTestRunner.class)
public class TKViewAnimatorTest {

    /**
     * Both setters do nothing, so any effect the animator has must show on the view's own
     * properties. A null snapshot means there are no keyframes.
     */
    private static AnimationTarget target(final View view, final HashMap<Float, HashMap<String, Object>> snapshot) {
        return new AnimationTarget() {
            public View getView() { return view; }
            public HashMap<Float, HashMap<String, Object>> getAnimationPropertySnapshot() { return snapshot; }
            public void setBackgroundColorInt(int color) { }
            public void setStyle(HashMap<String, Object> style) { }
        };
    }

    /**
     * Keys are the property names the animator reads from each keyframe. The values are boxed
     * floats, as a parsed style map would hold.
     */
    private static HashMap<String, Object> frame(float translationX, float alpha) {
        HashMap<String, Object> f = new HashMap<>();
        f.put("translationX", translationX);
        f.put("alpha", alpha);
        return f;
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward by the given time and runs every task and frame
        // that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TKViewAnimator animator(String property, Object config, float duration) {
        TKViewAnimator animator = new TKViewAnimator(RuntimeEnvironment.getApplication(), null);
        animator.setProperty(property);
        animator.setConfig(config);
        animator.setDuration(duration);
        return animator;
    }

    @Test
    public void keyframeAnimationEndsOnTheLastKeyframeValues() {
        View view = new View(RuntimeEnvironment.getApplication());
        HashMap<Float, HashMap<String, Object>> snapshot = new LinkedHashMap<>();
        snapshot.put(0f, frame(0f, 1f));
        snapshot.put(0.5f, frame(40f, 0.8f));
        snapshot.put(1f, frame(100f, 0.5f));
        TKViewAnimator animator = new TKViewAnimator(RuntimeEnvironment.getApplication(), null);
        animator.startCallback = () -> { };
        animator.setDuration(200);

        animator.startAnimation(target(view, snapshot));
        // The running AnimatorSet is kept as the view's tag under tk_animation.
        assertTrue(view.getTag(R.id.tk_animation) instanceof AnimatorSet);
        // 400 ms is twice the 200 ms duration, which leaves room for the final frame.
        idle(400);

        // The view ends on the values of the 1f keyframe, translationX 100 and alpha 0.5, not on
        // any intermediate value.
        assertEquals(100f, view.getTranslationX(), 0.01f);
        assertEquals(0.5f, view.getAlpha(), 0.01f);
    }

    @Test
    public void backgroundColorAnimatesTheDrawableAndCanRunAgain() {
        View view = new View(RuntimeEnvironment.getApplication());
        TKViewBackgroundDrawable background = new TKViewBackgroundDrawable();
        // The view starts red. "#00ff00" with a hash and "0000ff" without one both parse to opaque
        // colours, 0xff00ff00 and 0xff0000ff.
        background.setColor(0xffff0000);
        view.setBackground(background);

        animator("bgColor", "#00ff00", 100).startAnimation(target(view, null));
        idle(200);
        assertEquals(0xff00ff00, background.getColor());

        animator("bgColor", "0000ff", 100).startAnimation(target(view, null));
        idle(200);
        assertEquals(0xff0000ff, background.getColor());
        // The animator changes the colour on the existing drawable and does not replace the
        // background, which lets the second run start from the first run's result.
        assertTrue(view.getBackground() == background);
    }

    @Test
    public void positionAndScaleRunForTheGivenDuration() {
        View view = new View(RuntimeEnvironment.getApplication());
        HashMap<String, Object> position = new HashMap<>();
        // Positions are strings with a px suffix. x moves to 80 and y stays at 0.
        position.put("x", "80px");
        position.put("y", "0px");
        TKViewAnimator move = animator("position", position, 1000);
        TKViewAnimator scale = animator("scale", "3", 1000);
        move.startAnimation(target(view, null));
        scale.startAnimation(target(view, null));
        // The float duration of 1000 passes through unchanged to the running animator.
        assertEquals(1000, move.currentAnimator.getDuration());
        assertEquals(1000, scale.currentAnimator.getDuration());

        idle(1100);
        assertEquals(80f, view.getTranslationX(), 0.01f);
        assertEquals(3f, view.getScaleY(), 0.01f);
    }

    @Test
    public void endRunsTheEndFunctionOnceAndRestoresTheCapturedState() {
        View view = new View(RuntimeEnvironment.getApplication());
        final int[] calls = {0};
        TKViewAnimator animator = animator("opacity", "0.2", 200);
        // With state captured, the view's properties go back to their values from before the start
        // once the animation ends, so alpha returns to 1 and not 0.2.
        animator.setStateCaptured(true);
        animator.endFunction = new V8Function() {
            @Override
            public Object call(V8Object receiver, V8Array parameters) {
                calls[0]++;
                return null;
            }
        };

        animator.startAnimation(target(view, null));
        idle(400);

        assertEquals(1, calls[0]);
        // The end function is called once and then released.
        assertTrue(animator.endFunction.isReleased());
        assertEquals(1f, view.getAlpha(), 0.001f);
    }

    @Test
    public void timingFunctionPicksABezierCurveOrFallsBack() {
        TKViewAnimator animator = animator(null, null, 0);
        // Four numbers separated by single spaces give a Bezier curve. One extra space, or a token
        // that is not a number, makes it fall back to AccelerateDecelerate.
        animator.setTimingFunction("0.25 0.1 0.25 1");
        assertTrue(animator.createInterpolator() instanceof BezierInterpolator);
        animator.setTimingFunction("0.25  0.1 0.25 1");
        assertTrue(animator.createInterpolator() instanceof AccelerateDecelerateInterpolator);
        animator.setTimingFunction("0.25 x 0.25 1");
        assertTrue(animator.createInterpolator() instanceof AccelerateDecelerateInterpolator);
    }

    @Test
    public void keyframesCollectOnlyChangingProperties() {
        HashMap<Float, HashMap<String, Object>> snapshot = new LinkedHashMap<>();
        snapshot.put(0f, frame(5f, 1f));
        snapshot.put(0.5f, new HashMap<>());
        snapshot.put(1f, frame(5f, 0f));
        // translationX is 5 in both keyframes and is dropped. alpha changes from 1 to 0 and is
        // kept with two entries, one for 0 and one for 1. The empty 0.5 frame adds nothing.
        List<String> names = AnimatedProperties.names();
        java.util.Map<String, HashMap<Float, Object>> frames =
                new TKViewAnimator(null, null).collectKeyframes(names, snapshot);
        assertEquals(1, frames.size());
        assertEquals(2, frames.get("alpha").size());
    }

    @Test
    public void keyframesPlayInFractionOrder() {
        ShadowChoreographer.setPaused(true);
        View view = new View(RuntimeEnvironment.getApplication());
        // A HashMap does not iterate in insertion order, so the animator has to sort the keyframes
        // by fraction.
        HashMap<Float, HashMap<String, Object>> snapshot = new HashMap<>();
        snapshot.put(0f, frame(0f, 1f));
        snapshot.put(0.3f, frame(90f, 1f));
        snapshot.put(0.7f, frame(70f, 1f));
        snapshot.put(1f, frame(100f, 1f));
        TKViewAnimator animator = new TKViewAnimator(RuntimeEnvironment.getApplication(), null);
        animator.startCallback = () -> { };
        animator.setEasingName("Linear");
        animator.setDuration(1000);

        animator.startAnimation(target(view, snapshot));
        // The first short idle lets the first frame set the animation's start time, and the
        // elapsed time is counted from there.
        idle(20);
        idle(300);
        // Linear timing puts about 300 ms of 1000 at the 0.3 keyframe, which is 90. At roughly 320
        // ms the value between 90 and 70 is about 89, within the tolerance of 1.
        assertEquals(90f, view.getTranslationX(), 1f);
    }

    @Test
    public void combinedAnimationCanBePausedAndStopped() {
        ShadowChoreographer.setPaused(true);
        View view = new View(RuntimeEnvironment.getApplication());
        AnimationTarget target = target(view, null);
        HashMap<String, Object> config = new HashMap<>();
        config.put("opacity", "0");
        // A null property with a map config produces a combined animation of the listed
        // properties.
        TKViewAnimator animator = animator(null, config, 1000);
        animator.startAnimation(target);
        idle(20);
        idle(300);

        animator.pauseAnimation(target);
        // The alpha is read once the animation is paused. It stays at that value through 1000 ms
        // of idling.
        float paused = view.getAlpha();
        idle(1000);
        assertEquals(paused, view.getAlpha(), 0.001f);
        animator.resumeAnimation(target);
        // A stop right after resume leaves alpha where it was and does not jump to the target of
        // 0.
        animator.stopAnimation(target);
        idle(1000);
        assertEquals(paused, view.getAlpha(), 0.001f);
    }

    @Test
    public void delayedSinglePropertyRunsTheStartFunctionBeforeTheEnd() {
        final List<String> calls = new ArrayList<>();
        TKViewAnimator animator = animator("opacity", "0.2", 100);
        // The 300 ms delay plus the 100 ms run fit inside the 1000 ms idle. The start function
        // runs when the delay ends, before the end function.
        animator.setDelay(300);
        animator.startFunction = recorder(calls, "start");
        animator.endFunction = recorder(calls, "end");

        animator.startAnimation(target(new View(RuntimeEnvironment.getApplication()), null));
        idle(1000);
        assertEquals(Arrays.asList("start", "end"), calls);
    }

    @Test
    public void restartingASinglePropertyKeepsTheNewEndFunctionForItsEnd() {
        ShadowChoreographer.setPaused(true);
        final List<String> calls = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        TKViewAnimator animator = animator("opacity", "0.2", 400);
        animator.startAnimation(target(view, null));
        idle(20);
        idle(100);

        // The restart happens partway through the 400 ms run. The empty list right after it shows
        // that cancelling the first run did not call the new end function.
        animator.setConfig("0.6");
        animator.endFunction = recorder(calls, "end");
        animator.startAnimation(target(view, null));
        assertTrue(calls.isEmpty());
        idle(20);
        idle(1000);
        // Only the second run's end is reported, and only once.
        assertEquals(Arrays.asList("end"), calls);
    }

    @Test
    public void stopInTheStartDelayStopsSingleAndCombinedAnimations() {
        ShadowChoreographer.setPaused(true);
        final List<String> calls = new ArrayList<>();
        View singleView = new View(RuntimeEnvironment.getApplication());
        TKViewAnimator single = animator("opacity", "0.2", 100);
        // The delays of 400 and 500 ms outlast the 200 ms idle, so both animations are stopped
        // while still waiting to start.
        single.setDelay(400);
        single.startFunction = recorder(calls, "start");
        single.startAnimation(target(singleView, null));

        View combinedView = new View(RuntimeEnvironment.getApplication());
        HashMap<String, Object> scale = new HashMap<>();
        scale.put("x", "3");
        scale.put("y", "3");
        HashMap<String, Object> config = new HashMap<>();
        config.put("opacity", "0.5");
        config.put("scale", scale);
        TKViewAnimator combined = animator(null, config, 100);
        combined.setDelay(500);
        combined.startFunction = recorder(calls, "start");
        combined.startAnimation(target(combinedView, null));

        idle(200);
        single.stopAnimation(target(singleView, null));
        combined.stopAnimation(target(combinedView, null));
        idle(1000);
        // Neither start function ran, and the views keep alpha and scale at 1.
        assertTrue(calls.isEmpty());
        assertEquals(1f, singleView.getAlpha(), 0.001f);
        assertEquals(1f, combinedView.getAlpha(), 0.001f);
        assertEquals(1f, combinedView.getScaleX(), 0.001f);
    }

    @Test
    public void keyframeAnimationRestoresTheCapturedState() {
        View view = new View(RuntimeEnvironment.getApplication());
        HashMap<Float, HashMap<String, Object>> snapshot = new LinkedHashMap<>();
        snapshot.put(0f, frame(0f, 1f));
        snapshot.put(1f, frame(100f, 0.5f));
        TKViewAnimator animator = new TKViewAnimator(RuntimeEnvironment.getApplication(), null);
        animator.startCallback = () -> { };
        // Captured state also applies to keyframes: at the end, translationX and alpha go back to
        // 0 and 1 instead of 100 and 0.5.
        animator.setStateCaptured(true);
        animator.setDuration(200);

        animator.startAnimation(target(view, snapshot));
        idle(400);
        assertEquals(0f, view.getTranslationX(), 0.01f);
        assertEquals(1f, view.getAlpha(), 0.01f);
    }

    private static V8Function recorder(final List<String> calls, final String name) {
        return new V8Function() {
            @Override
            public Object call(V8Object receiver, V8Array parameters) {
                calls.add(name);
                return null;
            }
        };
    }
}
