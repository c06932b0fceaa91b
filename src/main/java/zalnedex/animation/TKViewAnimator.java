/*
 * Animates one Android view from settings supplied by a JavaScript runtime, over two paths chosen
 * in startAnimation. When start or end callbacks or a script array are present, the keyframe path
 * turns the target's per-fraction property snapshot into one keyframe animator per changing
 * property and plays them as a set. Otherwise a single named property or a map of combined
 * properties is animated from the config object. Every path shares animatorListener and
 * startRunnable: after the start they run the script start function and capture the view's
 * transform, and at the end they run the end function and write that transform back. Setters must
 * run before startAnimation. The running animation is kept in currentAnimator, in a view tag, or
 * both, and stopAnimation, pauseAnimation and resumeAnimation look it up there.
 */
package zalnedex.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.kwad.sdk.R;
import com.kwad.v8.V8Array;
import com.kwad.v8.V8Function;
import com.kwad.yoga.YogaValue;
import com.zalnedex.core.component.view.TKViewBackgroundDrawable;

import tk.runtime.core.JsCallback;
import tk.runtime.core.ResourceConfig;
import tk.runtime.core.log.ExceptionLogger;
import tk.runtime.core.report.ErrorReporter;
import tk.runtime.core.component.AnimationTarget;
import tk.runtime.core.util.DimensionConverter;
import tk.runtime.core.util.UiThread;
import tk.runtime.core.util.V8Releaser;
import tk.runtime.core.component.animation.interpolator.BezierInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the configuration for one animation plus the runtime state of the animation it starts.
 * Instances are reused: startAnimation first stops whatever this instance started before.
 */
public class TKViewAnimator {

    /**
     * Target of the last start. saveViewState and restoreViewState do nothing while it is null.
     */
    public View view;

    /**
     * Gates both saveViewState and restoreViewState. When false, the view keeps whatever values
     * the animation leaves on it.
     */
    public boolean stateCaptured;
    /**
     * These defaults are the identity transform. If restoreViewState runs before anything was
     * saved, the view is reset to scale 1, translation 0, rotation 0 and alpha 1.
     */
    public float savedScaleX = 1.0f;
    public float savedScaleY = 1.0f;
    public float savedTranslationX = 0f;
    public float savedTranslationY = 0f;
    public float savedRotationX = 0f;
    public float savedRotationY = 0f;
    public float savedAlpha = 1f;

    /**
     * Either a Map of combined properties keyed "position", "scale", "rotation", "opacity" and
     * "backgroundColor", or the value for the single property, given raw, as {"value": ...} or as
     * an {"x","y"} pair.
     */
    public Object config;
    /**
     * Milliseconds, truncated to int by getDelay.
     */
    public float delay;
    /**
     * When non-empty, it selects the single-property path ahead of the combined config.
     */
    public String property;
    /**
     * Milliseconds, truncated to long by getDuration.
     */
    public float duration;
    /**
     * Already in animator terms, which is one fewer than the total number of plays. setRepeatCount
     * does the conversion.
     */
    public int repeatCount;
    public boolean autoReverse;
    /**
     * Checked before timingFunction in createInterpolator, so a recognised easing name wins over
     * any timing function.
     */
    public String easingName;
    public String timingFunction;
    /**
     * Within this file they are used as markers that select the keyframe path, and by invokeStart
     * and invokeEnd.
     */
    public JsCallback startCallback;
    public JsCallback endCallback;
    /**
     * Each is called at most once per start and released right after the call. The isReleased
     * checks keep a second call from happening.
     */
    public V8Function startFunction;
    public V8Function endFunction;
    /**
     * Its presence alone sends startAnimation down the keyframe path. releaseJsArray frees it.
     */
    public V8Array jsArray;

    /**
     * Set by the single-property and combined paths only. The keyframe path leaves it untouched
     * and keeps its set in the view tag instead.
     */
    public Animator currentAnimator;

    /**
     * The constructor keeps no state. Every field is filled afterwards through the setters or
     * directly.
     */
    public TKViewAnimator(Context context, List<Object> keys) {
    }

    public void setConfig(Object v8Object) {
        this.config = v8Object;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public void setProperty(String v8Key) {
        this.property = v8Key;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setEasingName(String easingName) {
        this.easingName = easingName;
    }

    public void setTimingFunction(String timingFunction) {
        this.timingFunction = timingFunction;
    }

    public void setStateCaptured(boolean captured) {
        this.stateCaptured = captured;
    }


    /**
     * Captures scale, translation, X and Y rotation, and alpha. Z rotation, translationZ,
     * background and layout values are not captured, so restoreViewState does not reset them.
     */
    public void saveViewState() {
        if (view != null && stateCaptured) {
            savedScaleX = view.getScaleX();
            savedScaleY = view.getScaleY();

            savedTranslationX = view.getTranslationX();
            savedTranslationY = view.getTranslationY();

            savedRotationX = view.getRotationX();
            savedRotationY = view.getRotationY();

            savedAlpha = view.getAlpha();
        }
    }

    /**
     * Runs from onAnimationEnd, so a view with stateCaptured set ends where it stood when the
     * start runnable ran, not at the animated end values.
     */
    public void restoreViewState() {
        if (view != null && stateCaptured) {
            view.setScaleX(savedScaleX);
            view.setScaleY(savedScaleY);

            view.setTranslationX(savedTranslationX);
            view.setTranslationY(savedTranslationY);

            view.setRotationX(savedRotationX);
            view.setRotationY(savedRotationY);

            view.setAlpha(savedAlpha);
        }
    }

    /**
     * Stopping first matters because the shared listener and runnable belong to this instance. A
     * leftover animation would otherwise fire the end function and restore state in the middle of
     * the new one.
     */
    public void startAnimation(AnimationTarget animationTarget) {
        // 先停止当前动画
        stopAnimation(animationTarget);

        if (hasCallbacks()) {
            // 有回调或数组时启动关键幀动画
            startKeyframeAnimation(animationTarget);
        } else {
            // This branch assigns the view field that saveViewState and restoreViewState read;
            // startKeyframeAnimation assigns it on the keyframe path.
            view = animationTarget.getView();
            // A named single property takes precedence. The combined config is used only when
            // property is empty.
            if (!TextUtils.isEmpty(property)) {
                // 如果有单个property
                animateProperty(view);
            } else if (config != null) {
                // 如果有综合的属性动画
                animateCombined(view);
            }
        }
    }

    /**
     * True when any of the three script-side objects is set. This also decides whether
     * stopAnimation ends the tagged set.
     */
    public boolean hasCallbacks() {
        return startCallback != null || endCallback != null || jsArray != null;
    }

    /**
     * Builds one animator per property that really changes, plays them together under a single
     * duration, delay and interpolator, and tags the set on the view.
     */
    public final void startKeyframeAnimation(AnimationTarget animationTarget) {
        // This list fixes both which properties are looked for and the order in which their
        // animators are added.
        List<String> propertyNames = AnimatedProperties.names();
        Map<String, HashMap<Float, Object>> animationProperties = collectKeyframes(propertyNames, animationTarget.getAnimationPropertySnapshot());
        // Returning here leaves view and the tag as they were, so nothing new starts and no start
        // or end function runs.
        if (animationProperties.isEmpty()) {
            return;
        }

        view = animationTarget.getView();
        List<Animator> animatorList = new ArrayList<>();
        // 按照 PropertyNames 的顺序遍历
        for (String name : propertyNames) {
            HashMap<Float, Object> valuesMap = animationProperties.get(name);
            // 只有一个关键幀时无需动画
            if (valuesMap == null || valuesMap.size() <= 1) {
                continue;
            }
            ObjectAnimator keyframeAnimator = null;
            switch (name) {
                case "translationX":
                    // The name is passed to ObjectAnimator, which drives the view through the
                    // setter of the same name, e.g. setTranslationX.
                    keyframeAnimator = createKeyframeAnimator(view, "translationX", valuesMap);
                    break;
                case "translationY":
                    keyframeAnimator = createKeyframeAnimator(view, "translationY", valuesMap);
                    break;
                case "scaleX":
                    keyframeAnimator = createKeyframeAnimator(view, "scaleX", valuesMap);
                    break;
                case "scaleY":
                    keyframeAnimator = createKeyframeAnimator(view, "scaleY", valuesMap);
                    break;
                case "rotation":
                    keyframeAnimator = createKeyframeAnimator(view, "rotation", valuesMap);
                    break;
                case "alpha":
                    keyframeAnimator = createKeyframeAnimator(view, "alpha", valuesMap);
                    break;
                case "translationZ":
                    keyframeAnimator = createKeyframeAnimator(view, "translationZ", valuesMap);
                    break;
                case "rotationX":
                    keyframeAnimator = createKeyframeAnimator(view, "rotationX", valuesMap);
                    break;
                case "rotationY":
                    keyframeAnimator = createKeyframeAnimator(view, "rotationY", valuesMap);
                    break;
                case "backgroundColor":
                    // Colors need the target, not just the view, because the value is written
                    // through setBackgroundColorInt in createColorAnimator's listener.
                    keyframeAnimator = createColorAnimator(animationTarget, "backgroundColor", valuesMap);
                    break;
                case "shadowColor":
                case "shadowOpacity":
                case "shadowOffset":
                case "shadowRadius":
                    // 阴影属性不做动画
                    break;
                case "margin":
                case "marginLeft":
                case "marginRight":
                case "marginTop":
                case "marginBottom":
                case "width":
                case "height":
                    // The animator computes the per-frame value and the listener added next pushes
                    // it into the layout as a style entry.
                    keyframeAnimator = createKeyframeAnimator(view, name, valuesMap);
                    addLayoutUpdateListener(keyframeAnimator, animationTarget, name);
                    break;
                default:
                    // An unknown name is only logged. keyframeAnimator stays null, so the loop
                    // skips it and goes on.
                    ExceptionLogger.log("", new Exception("unknown animation property!!!"));
            }
            // Null for shadow properties, for fewer than two keyframes, or when no value had a
            // usable type.
            if (keyframeAnimator != null) {
                animatorList.add(keyframeAnimator);
            }
        }
        // 启动关键幀属性动画
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration and interpolator replace those of each child, so getDuration set on
        // the children here is superseded. Repeat count and mode stay per child.
        animatorSet.setDuration(getDuration());
        animatorSet.playTogether(animatorList);
        animatorSet.setStartDelay(getDelay());
        animatorSet.setInterpolator(createInterpolator());
        animatorSet.addListener(animatorListener);
        animatorSet.start();
        // The keyframe and combined paths store their set under this tag. pauseAnimation,
        // resumeAnimation and stopAnimation look it up here.
        view.setTag(R.id.tk_animation, animatorSet);
    }

    /**
     * Turns the snapshot, keyed by frame fraction with a map of property values per frame, into
     * one fraction-to-value map per property. Empty frames and frames without the property are
     * skipped. A property with no values, or whose values never change, is left out of the result.
     * Values go in fraction order.
     */
    public Map<String, HashMap<Float, Object>> collectKeyframes(List<String> propertyNames, HashMap<Float, HashMap<String, Object>> animationPropertySnapshot) {
        // An empty result makes startKeyframeAnimation return without starting anything.
        Map<String, HashMap<Float, Object>> result = new HashMap<>();
        if (animationPropertySnapshot != null && animationPropertySnapshot.size() > 0) {
            // 按属性收集各幀的值
            for (String name : propertyNames) {
                // A LinkedHashMap keeps the ascending order from the TreeMap while matching the
                // declared HashMap type. hasChangingValues and createKeyframeAnimator both walk
                // entries in that order.
                HashMap<Float, Object> frameValues = new LinkedHashMap<Float, Object>();
                // The sorted copy is rebuilt for each property. For example, fractions 1.0, 0.0
                // and 0.5 come out as 0.0, 0.5, 1.0.
                for (Map.Entry<Float, HashMap<String, Object>> entry : new TreeMap<>(animationPropertySnapshot).entrySet()) {
                    Float key = entry.getKey();
                    HashMap<String, Object> value = entry.getValue();
                    if (value.isEmpty()) {//空Map
                        continue;
                    }
                    Object propertyValue = value.get(name);
                    if (propertyValue == null) {//属性不存在
                        continue;
                    }
                    frameValues.put(key, propertyValue);
                }
                if (frameValues.isEmpty()) {
                    continue;
                }
                result.put(name, frameValues);
            }
            // 删除没有发生变化的属性
            Iterator<Map.Entry<String, HashMap<Float, Object>>> iterator = result.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HashMap<Float, Object>> value = iterator.next();
                if (!hasChangingValues(value.getValue())) {
                    iterator.remove();
                }
            }
        }
        return result;
    }

    /**
     * Compares each value with the one before it, in iteration order, and stops at the first
     * difference. For {0.0:1f, 0.5:1f, 1.0:2f} the first pair matches and the second differs, so
     * it returns true. Fewer than two entries counts as unchanged.
     */
    public final boolean hasChangingValues(HashMap<Float, Object> value) {
        if (value == null || value.isEmpty() || value.size() == 1) {
            return false;
        }
        Map.Entry<Float, Object> last = null;
        Iterator<Map.Entry<Float, Object>> iterator = value.entrySet().iterator();
        if (iterator.hasNext()) {
            last = iterator.next();
        }

        if (last == null) {
            return false;
        }
        while (iterator.hasNext()) {
            Map.Entry<Float, Object> current = iterator.next();
            // valuesEqual returns false for values of different types, so Float 1f followed by
            // Integer 1 counts as a change.
            if (!valuesEqual(last.getValue(), current.getValue())) {
                return true;
            }
            last = current;
        }
        return false;
    }

    /**
     * Only Float, Integer and YogaValue pairs can compare equal, along with two nulls. Strings,
     * other types and a null paired with a non-null are always reported as different.
     * Float.compare treats NaN as equal to NaN and 0f as different from -0f. YogaValue pairs
     * compare only their numeric value, so two values with different units but the same number
     * count as equal.
     */
    public final boolean valuesEqual(Object last, Object current) {
        if (last == null && current == null) {
            return true;
        }
        if (last instanceof Float && current instanceof Float) {
            return Float.compare((Float) last, (Float) current) == 0;
        }
        if (last instanceof Integer && current instanceof Integer) {
            return (int) last == (int) current;
        }
        if (last instanceof YogaValue && current instanceof YogaValue) {
            return Float.compare(((YogaValue) last).value, ((YogaValue) current).value) == 0;
        }
        return false;
    }

    /**
     * Turns each fraction-to-value entry into a Keyframe at that fraction. Float and YogaValue
     * become float keyframes, Integer becomes an int keyframe, and anything else is dropped.
     */
    public final ObjectAnimator createKeyframeAnimator(View animationTarget, String propertyName, Map<Float, Object> valuesMap) {
        if (valuesMap == null || valuesMap.size() <= 1) {
            return null;
        }
        List<Keyframe> keyFrames = new ArrayList<>();
        for (Map.Entry<Float, Object> entry : valuesMap.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            Keyframe keyframe = null;
            Object value = entry.getValue();
            if (value instanceof Float) {
                Float endValue = (Float) value;
                keyframe = Keyframe.ofFloat(entry.getKey(), endValue);
            } else if (value instanceof YogaValue) {
                YogaValue dim = (YogaValue) value;
                keyframe = Keyframe.ofFloat(entry.getKey(), dim.value);
            } else if (value instanceof Integer) {
                Integer endColor = (Integer) value;
                keyframe = Keyframe.ofInt(entry.getKey(), endColor);
            }
            if (keyframe != null) {
                keyFrames.add(keyframe);
            }
        }
        // Every value was null or of an unusable type, so there is nothing to animate.
        if (keyFrames.size() <= 0) {
            return null;
        }

        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(propertyName, keyFrames.toArray(new Keyframe[0]));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animationTarget, propertyValuesHolder);
        objectAnimator.setDuration(getDuration());
        // AnimatorSet has no repeat of its own, so repetition and reverse are set on each child.
        objectAnimator.setRepeatCount(repeatCount);
        objectAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return objectAnimator;
    }

    /**
     * Like createKeyframeAnimator but accepts only Integer colors. The result is applied through
     * the target rather than a view setter.
     */
    public final ObjectAnimator createColorAnimator(final AnimationTarget animationTarget, String propertyName, Map<Float, Object> valuesMap) {
        if (animationTarget == null || animationTarget.getView() == null || valuesMap == null || valuesMap.size() <= 1) {
            return null;
        }
        List<Keyframe> keyFrames = new ArrayList<>();
        for (Map.Entry<Float, Object> entry : valuesMap.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            Keyframe keyframe = null;
            Object value = entry.getValue();
            if (value instanceof Integer) {
                Integer endColor = (Integer) value;
                keyframe = Keyframe.ofInt(entry.getKey(), endColor);
            }
            if (keyframe != null) {
                keyFrames.add(keyframe);
            }
        }
        if (keyFrames.size() <= 0) {
            return null;
        }

        // 包装后的属性名，颜色由下面的监听器设置
        propertyName = String.format("_%s_", propertyName);

        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(propertyName, keyFrames.toArray(new Keyframe[0]));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animationTarget.getView(), propertyValuesHolder);
        // Interpolates each ARGB channel separately instead of stepping the packed int, which
        // would pass through unrelated colors.
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setRepeatCount(repeatCount);
        objectAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The view is checked on every frame because the target can drop its view while
                // the animation is still running.
                if (valueAnimator.getAnimatedValue() instanceof Integer && animationTarget.getView() != null) {
                    animationTarget.setBackgroundColorInt((int) valueAnimator.getAnimatedValue());
                }
            }
        });
        return objectAnimator;
    }

    /**
     * Each frame converts the animated pixel value with DimensionConverter.toStyleValue and hands
     * the target a one-entry style map, e.g. {"width": converted value}.
     */
    public final void addLayoutUpdateListener(final ObjectAnimator keyframeAnimator, final AnimationTarget animationTarget, final String propertyName) {
        if (keyframeAnimator == null || animationTarget == null || animationTarget.getView() == null) {
            return;
        }
        keyframeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                // Integer keyframes produce Integer animated values. Those frames are logged and
                // ignored rather than applied.
                if (!(value instanceof Float)) {
                    ExceptionLogger.log("updateAnimateLayoutParams", new IllegalStateException("unknown state " + propertyName));
                    return;
                }
                if (animationTarget.getView() == null) {//view has been release
                    return;
                }
                float floatValue = (float) value;
                // A fresh map per frame, so the target never holds a map that a later frame
                // changes.
                HashMap<String, Object> style = new HashMap<>();
                style.put(propertyName, DimensionConverter.toStyleValue(animationTarget.getView().getContext(), floatValue));
                animationTarget.setStyle(style);
            }
        });
    }

    /**
     * Shared by every path. It is added to the set on the keyframe and combined paths and to the
     * single animator otherwise.
     */
    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Once released, isReleased stops a later end from calling the same function again.
            if (endFunction != null && !endFunction.isReleased()) {
                try {
                    endFunction.call(null, null);
                } catch (Throwable e) {
                    ErrorReporter.report(null, e);
                }
                // The end function is released even if its call threw.
                V8Releaser.release(endFunction);
            }
            // Runs whether or not there was an end function, so stateCaptured alone controls the
            // reset.
            restoreViewState();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // A set reports its start before its delay, a single animator after it, so only a set
            // waits getDelay() milliseconds more. stopAnimation cancels this post.
            UiThread.postDelayed(startRunnable, animation instanceof AnimatorSet ? getDelay() : 0);
        }
    };

    /**
     * Runs on the UI thread after the delay worked out in onAnimationStart. stopAnimation removes
     * it if the animation is stopped first.
     */
    public Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (startFunction != null && !startFunction.isReleased()) {
                try {
                    startFunction.call(null, null);
                } catch (Throwable e) {
                    ErrorReporter.report(null, e);
                }
                V8Releaser.release(startFunction);
            }
            // The state is saved after the start function, so anything that function changes on
            // the view is part of what restoreViewState puts back at the end.
            saveViewState();
        }
    };

    /**
     * Needs config to be a Map. Each create method reads its own key and returns null when the key
     * is absent or the value would not change. The animators that remain play together.
     */
    public final void animateCombined(View view) {
        if (!(config instanceof Map)) {
            return;
        }
        //创建各个动画属性分量
        ObjectAnimator position = createPositionAnimator(view);
        ObjectAnimator scale = createScaleAnimator(view);
        ObjectAnimator rotation = createRotationAnimator(view);
        ObjectAnimator opacity = createOpacityAnimator(view);
        ObjectAnimator bgColor = createBackgroundAnimator(view);

        //添加存在的属性分量
        List<Animator> animators = new ArrayList<>();
        if (position != null) {
            animators.add(position);
        }
        if (scale != null) {
            animators.add(scale);
        }
        if (rotation != null) {
            animators.add(rotation);
        }
        if (opacity != null) {
            animators.add(opacity);
        }
        if (bgColor != null) {
            animators.add(bgColor);
        }
        //没有可用的属性动画
        if (animators.size() == 0) {
            return;
        }

        //启动动画
        AnimatorSet animatorSet = new AnimatorSet();
        // The set gets no duration of its own, so each child keeps the getDuration set in its
        // create method.
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(getDelay());
        animatorSet.setInterpolator(createInterpolator());
        animatorSet.addListener(animatorListener);
        animatorSet.start();
        currentAnimator = animatorSet;
        // Tagged as well as stored, so pauseAnimation and resumeAnimation, which read only the
        // tag, reach this set too.
        view.setTag(R.id.tk_animation, animatorSet);
    }

    /**
     * Animates alpha from its current value to config["opacity"]. For example, with alpha 1 and
     * "0.5" it runs 1 to 0.5. Text that does not parse becomes 0f, so it fades to 0.
     */
    public final ObjectAnimator createOpacityAnimator(View view) {
        if (!((Map) config).containsKey("opacity")) {
            return null;
        }
        Object opacityObj = ((Map) config).get("opacity");
        float beforeValue = view.getAlpha();
        float opacity = parseFloatValue(extractValue(opacityObj));
        if (beforeValue == opacity) {
            return null;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", beforeValue, opacity);
        animator.setDuration(getDuration());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return animator;
    }

    public final ObjectAnimator createBackgroundAnimator(View view) {
        if (!((Map) config).containsKey("backgroundColor")) {
            return null;
        }
        Object bgColorObj = ((Map) config).get("backgroundColor");
        // Requires the view's background to be a TKViewBackgroundDrawable. The drawable's "color"
        // property is animated, not the view.
        TKViewBackgroundDrawable backgroundDrawable = (TKViewBackgroundDrawable) view.getBackground();
        int beforeBackgroundColor = backgroundDrawable.getColor();
        // parseColorValue adds a missing "#", so "ff0000" and "#ff0000" give the same color.
        int endBackgroundColor = parseColorValue(extractValue(bgColorObj));
        if (beforeBackgroundColor == endBackgroundColor) {
            return null;
        }

        ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofInt(backgroundDrawable, "color", beforeBackgroundColor, endBackgroundColor);
        backgroundColorAnimator.setDuration(getDuration());
        backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
        backgroundColorAnimator.setRepeatCount(repeatCount);
        backgroundColorAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return backgroundColorAnimator;
    }

    /**
     * Maps the pair's x to rotationX and y to rotationY, in degrees. One value per holder means
     * each axis runs from its current value to the target.
     */
    public final ObjectAnimator createRotationAnimator(View view) {
        if (!((Map) config).containsKey("rotation")) {
            return null;
        }
        Object rotationObj = ((Map) config).get("rotation");
        // Null unless the value is a Map. For {"x": 30, "y": "45"} it gives "30" and "45". A
        // missing key gives "null", which parseFloatValue turns into 0.
        String[] rotationValue = parsePair(rotationObj);
        if (rotationValue == null || rotationValue.length != 2) {
            return null;
        }
        float[] rotationArray = new float[]{0, 0};
        rotationArray[0] = parseFloatValue(rotationValue[0]);
        rotationArray[1] = parseFloatValue(rotationValue[1]);

        PropertyValuesHolder rotationxHolder = PropertyValuesHolder.ofFloat("rotationX", rotationArray[0]);
        PropertyValuesHolder rotationyHolder = PropertyValuesHolder.ofFloat("rotationY", rotationArray[1]);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(view, rotationxHolder, rotationyHolder);

        rotationAnimator.setDuration(getDuration());
        rotationAnimator.setRepeatCount(repeatCount);
        rotationAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return rotationAnimator;
    }

    /**
     * Same pair handling as rotation, applied to scaleX and scaleY. Each axis runs from its
     * current scale to the target.
     */
    public final ObjectAnimator createScaleAnimator(View view) {
        if (!((Map) config).containsKey("scale")) {
            return null;
        }
        Object scaleObj = ((Map) config).get("scale");
        String[] scaleValue = parsePair(scaleObj);
        if (scaleValue == null || scaleValue.length != 2) {
            return null;
        }
        float[] scaleArray = new float[]{0, 0};
        scaleArray[0] = parseFloatValue(scaleValue[0]);
        scaleArray[1] = parseFloatValue(scaleValue[1]);

        PropertyValuesHolder xScaleHolder = PropertyValuesHolder.ofFloat("scaleX", scaleArray[0]);
        PropertyValuesHolder yScaleHolder = PropertyValuesHolder.ofFloat("scaleY", scaleArray[1]);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, xScaleHolder, yScaleHolder);
        scaleAnimator.setDuration(getDuration());
        scaleAnimator.setRepeatCount(repeatCount);
        scaleAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return scaleAnimator;
    }

    /**
     * Same pair handling, applied to translationX and translationY. parseDimension takes "20px" as
     * 20 pixels and "20" as 20 dp converted to pixels.
     */
    public final ObjectAnimator createPositionAnimator(View view) {
        if (!((Map) config).containsKey("position")) {
            return null;
        }
        Object posObj = ((Map) config).get("position");
        String[] posArray = parsePair(posObj);
        if (posArray == null || posArray.length != 2) {
            return null;
        }
        float[] xyArray = new float[]{0, 0};
        xyArray[0] = parseDimension(posArray[0]);
        xyArray[1] = parseDimension(posArray[1]);

        PropertyValuesHolder translationxHolder = PropertyValuesHolder.ofFloat("translationX", xyArray[0]);
        PropertyValuesHolder translationyHolder = PropertyValuesHolder.ofFloat("translationY", xyArray[1]);
        ObjectAnimator positionAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationxHolder, translationyHolder);
        positionAnimator.setDuration(getDuration());
        positionAnimator.setRepeatCount(repeatCount);
        positionAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return positionAnimator;
    }

    /**
     * Matching ignores case. The int codes pick axes: 13 for both scale axes, 11 for X, 12 for Y,
     * and 1 and 2 for X and Y rotation. Code 3 is not a listed case in animateRotation, so it
     * falls to the default, which animates "rotation". An unmatched name starts nothing.
     */
    public final void animateProperty(View view) {
        //已知单项属性
        if ("position".equalsIgnoreCase(property)) {
            animatePosition(view);
        } else if ("opacity".equalsIgnoreCase(property)) {
            animateOpacity(view);
        } else if ("scale".equalsIgnoreCase(property)) {
            animateScale(view, 13);
        } else if ("scaleX".equalsIgnoreCase(property)) {
            animateScale(view, 11);
        } else if ("scaleY".equalsIgnoreCase(property)) {
            animateScale(view, 12);
        } else if ("rotationX".equalsIgnoreCase(property)) {
            animateRotation(view, 1);
        } else if ("rotationY".equalsIgnoreCase(property)) {
            animateRotation(view, 2);
        } else if ("rotationZ".equalsIgnoreCase(property)) {
            animateRotation(view, 3);
        } else if ("bgColor".equalsIgnoreCase(property)) {
            animateBackgroundColor(view);
        }
    }

    /**
     * Unlike the combined path, config itself is the {"x","y"} pair here. When it is not a Map
     * both targets stay 0, so the view animates back to zero translation.
     */
    public void animatePosition(View view) {
        float[] xyValue = new float[]{0, 0};
        String[] positionValue = parsePair(config);
        if (positionValue != null && positionValue.length == 2) {
            xyValue[0] = parseDimension(positionValue[0]);
            xyValue[1] = parseDimension(positionValue[1]);
        }

        PropertyValuesHolder xTranslation = PropertyValuesHolder.ofFloat("translationX", xyValue[0]);
        PropertyValuesHolder yTranslation = PropertyValuesHolder.ofFloat("translationY", xyValue[1]);

        // setDuration returns the ObjectAnimator, which is why the construction and the duration
        // fit in one assignment.
        currentAnimator = ObjectAnimator.ofPropertyValuesHolder(view, xTranslation, yTranslation).setDuration(getDuration());
        ((ObjectAnimator) currentAnimator).setRepeatCount(repeatCount);
        ((ObjectAnimator) currentAnimator).setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        currentAnimator.setStartDelay(getDelay());
        currentAnimator.setInterpolator(createInterpolator());
        currentAnimator.addListener(animatorListener);
        currentAnimator.start();
    }

    public void animateOpacity(View view) {
        float beforeAlpha = view.getAlpha();
        float afterAlpha = parseFloatValue(extractValue(config));
        // No change means no animator. currentAnimator stays null and no start or end function
        // runs.
        if (beforeAlpha == afterAlpha) {
            return;
        }

        currentAnimator = ObjectAnimator.ofFloat(view, "alpha", beforeAlpha, afterAlpha);
        currentAnimator.setDuration(getDuration());
        ((ObjectAnimator) currentAnimator).setRepeatCount(repeatCount);
        ((ObjectAnimator) currentAnimator).setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        currentAnimator.setStartDelay(getDelay());
        currentAnimator.setInterpolator(createInterpolator());
        currentAnimator.addListener(animatorListener);
        currentAnimator.start();
    }

    /**
     * Both axes go from the current scale to the value. Single-axis codes start explicitly at 0.
     * For example, scaleX with "1.5" grows from 0 to 1.5 whatever the current scale is.
     */
    public void animateScale(View view, int scale) {
        float scaleValue = parseFloatValue(extractValue(config));
        float[] scaleVec;
        switch (scale) {
            default:
            case 13:
                PropertyValuesHolder xScaleHolder = PropertyValuesHolder.ofFloat("scaleX", scaleValue);
                PropertyValuesHolder yScaleHolder = PropertyValuesHolder.ofFloat("scaleY", scaleValue);
                currentAnimator = ObjectAnimator.ofPropertyValuesHolder(view, xScaleHolder, yScaleHolder).setDuration(getDuration());
                break;
            case 11:
                scaleVec = new float[]{0, scaleValue};
                currentAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleVec).setDuration(getDuration());
                break;
            case 12:
                scaleVec = new float[]{0, scaleValue};
                currentAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleVec).setDuration(getDuration());
                break;
        }

        ((ObjectAnimator) currentAnimator).setRepeatCount(repeatCount);
        ((ObjectAnimator) currentAnimator).setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        currentAnimator.setStartDelay(getDelay());
        currentAnimator.setInterpolator(createInterpolator());
        currentAnimator.addListener(animatorListener);
        currentAnimator.start();
    }


    /**
     * Every case starts explicitly at 0 degrees. For example, rotationY with "90" turns from 0 to
     * 90 even if the view was already rotated.
     */
    public void animateRotation(View view, int rotation) {
        float rotationValue = parseFloatValue(extractValue(config));
        float[] rotationVec;
        switch (rotation) {
            default:
            case 0:
                rotationVec = new float[]{0, rotationValue};
                currentAnimator = ObjectAnimator.ofFloat(view, "rotation", rotationVec).setDuration(getDuration());
                break;
            case 1:
                rotationVec = new float[]{0, rotationValue};
                currentAnimator = ObjectAnimator.ofFloat(view, "rotationX", rotationVec).setDuration(getDuration());
                break;
            case 2:
                rotationVec = new float[]{0, rotationValue};
                currentAnimator = ObjectAnimator.ofFloat(view, "rotationY", rotationVec).setDuration(getDuration());
                break;
        }

        ((ObjectAnimator) currentAnimator).setRepeatCount(repeatCount);
        ((ObjectAnimator) currentAnimator).setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        currentAnimator.setStartDelay(getDelay());
        currentAnimator.setInterpolator(createInterpolator());
        currentAnimator.addListener(animatorListener);
        currentAnimator.start();
    }

    /**
     * Same drawable precondition and color parsing as createBackgroundAnimator, but run as the
     * single current animator.
     */
    public void animateBackgroundColor(View view) {
        TKViewBackgroundDrawable backgroundDrawable = (TKViewBackgroundDrawable) view.getBackground();
        int beforeBackgroundColor = backgroundDrawable.getColor();
        int endBackgroundColor = parseColorValue(extractValue(config));
        if (beforeBackgroundColor == endBackgroundColor) {
            return;
        }
        currentAnimator = ObjectAnimator.ofInt(backgroundDrawable, "color", beforeBackgroundColor, endBackgroundColor).setDuration(getDuration());
        ((ObjectAnimator) currentAnimator).setRepeatCount(repeatCount);
        ((ObjectAnimator) currentAnimator).setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        currentAnimator.setStartDelay(getDelay());
        currentAnimator.setInterpolator(createInterpolator());
        ((ObjectAnimator) currentAnimator).setEvaluator(new ArgbEvaluator());
        currentAnimator.addListener(animatorListener);
        currentAnimator.start();
    }

    /**
     * Named easings come first, then the four CSS-style timing keywords, then a custom curve.
     * Everything else falls back to AccelerateDecelerateInterpolator.
     */
    public TimeInterpolator createInterpolator() {
        if ("Linear".equalsIgnoreCase(easingName)) {
            return new LinearInterpolator();
        } else if ("EaseIn".equalsIgnoreCase(easingName)) {
            return new AccelerateInterpolator();
        } else if ("EaseOut".equalsIgnoreCase(easingName)) {
            return new DecelerateInterpolator();
        } else if ("EaseInEaseOut".equalsIgnoreCase(easingName)) {
            return new AccelerateDecelerateInterpolator();
        } else if ("linear".equalsIgnoreCase(timingFunction)) {
            return BezierInterpolator.linear();
        } else if ("ease-in".equalsIgnoreCase(timingFunction)) {
            return BezierInterpolator.easeIn();
        } else if ("ease-out".equalsIgnoreCase(timingFunction)) {
            return BezierInterpolator.easeOut();
        } else if ("ease-in-out".equalsIgnoreCase(timingFunction)) {
            return BezierInterpolator.easeInOut();
        } else if (!TextUtils.isEmpty(timingFunction)) {
            // The split is on one space, so "0.25 0.1 0.25 1" gives four parts. A double space or
            // commas change the count and fall back to the default.
            String[] parts = timingFunction.split(" ");
            if (4 != parts.length) {
                return new AccelerateDecelerateInterpolator();
            }
            try {
                // Any part that is not a number throws, which also falls back to the default.
                return new BezierInterpolator(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]),
                        Float.parseFloat(parts[2]), Float.parseFloat(parts[3]));
            } catch (Throwable e) {
                return new AccelerateDecelerateInterpolator();
            }
        } else {
            return new AccelerateDecelerateInterpolator();
        }
    }

    /**
     * Converts a total play count into ValueAnimator's repeat count. For example, 3 becomes 2, so
     * the animation plays three times. Integer.MAX_VALUE means forever. 0 and negative values are
     * stored unchanged.
     */
    public void setRepeatCount(int repeatInt) {
        if (repeatInt >= Integer.MAX_VALUE) {
            repeatInt = ValueAnimator.INFINITE;
        } else if (repeatInt > 0) {
            repeatInt--;
        }
        this.repeatCount = repeatInt;
    }

    public void setAutoReverse(boolean autoReverse) {
        this.autoReverse = autoReverse;
    }

    /**
     * Takes the "value" entry from a Map, or the object itself, as text. Non-strings go through
     * String.valueOf, so Double 0.5 gives "0.5" and a missing or null value gives "null".
     */
    public String extractValue(Object obj) {
        if (obj instanceof Map) {
            Map values = (Map) obj;
            obj = values.get("value");
            if (obj instanceof String) {
                return (String) obj;
            } else {
                return String.valueOf(obj);
            }
        } else if (!(obj instanceof String)) {
            return String.valueOf(obj);
        } else {
            return (String) obj;
        }
    }

    /**
     * The cast drops the fraction, e.g. 150.9 becomes 150.
     */
    public int getDelay() {
        return (int) delay;
    }

    public long getDuration() {
        return (long) duration;
    }

    /**
     * Always returns two entries for a Map, with "null" for a missing coordinate, and null for any
     * other input. That is why callers check for null before the length.
     */
    public String[] parsePair(Object obj) {
        String[] pair = null;
        if (obj instanceof Map) {
            Map point = (Map) obj;
            pair = new String[2];
            Object xObj = point.get("x");
            if (xObj instanceof String) {
                pair[0] = (String) xObj;
            } else {
                pair[0] = String.valueOf(xObj);
            }

            Object yObj = point.get("y");
            if (yObj instanceof String) {
                pair[1] = (String) yObj;
            } else {
                pair[1] = String.valueOf(yObj);
            }
        }
        return pair;
    }

    /**
     * Any parse failure, including the "null" text from extractValue, yields 0f after printing the
     * stack trace.
     */
    public float parseFloatValue(String value) {
        float rst = 0f;
        try {
            rst = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    /**
     * On a parse failure it returns the -1 it starts with.
     */
    public int parseColorValue(String valueObj) {
        String value = valueObj;
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        int beforeBackgroundColor = -1;
        try {
            beforeBackgroundColor = Color.parseColor(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beforeBackgroundColor;
    }

    /**
     * The "px" suffix is matched without regard to case, so "20PX" is 20 pixels. Plain numbers are
     * taken as dp and converted with the application context.
     */
    public float parseDimension(String value) {
        float ret = 0f;
        try {
            if (value.toLowerCase().endsWith("px")) {
                ret = Float.parseFloat(value.substring(0, value.length() - 2));
            } else {
                ret = Float.parseFloat(value);
                ret = DimensionConverter.dpToPx(ResourceConfig.appContext, ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads only the view tag, so it affects the keyframe and combined sets but not a
     * single-property animator kept only in currentAnimator.
     */
    public void pauseAnimation(AnimationTarget animationTarget) {
        if (animationTarget == null || animationTarget.getView() == null) {
            return;
        }
        Object taggedAnimation = animationTarget.getView().getTag(R.id.tk_animation);
        if (!(taggedAnimation instanceof AnimatorSet)) {
            return;
        }
        AnimatorSet animatorSet = (AnimatorSet) taggedAnimation;
        pauseAnimatorSet(animatorSet);
    }

    public void resumeAnimation(AnimationTarget animationTarget) {
        if (animationTarget == null || animationTarget.getView() == null) {
            return;
        }
        Object taggedAnimation = animationTarget.getView().getTag(R.id.tk_animation);
        if (!(taggedAnimation instanceof AnimatorSet)) {
            return;
        }
        AnimatorSet animatorSet = (AnimatorSet) taggedAnimation;
        resumeAnimatorSet(animatorSet);
    }

    /**
     * Before KitKat there is no pause, so the set is cancelled instead. Its listeners are still
     * attached, so cancel also reaches onAnimationEnd, which runs the end function and restores
     * state.
     */
    public final void pauseAnimatorSet(AnimatorSet animatorSet) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pauseAnimatorSetApi19(animatorSet);
        } else {
            cancelAnimatorSetApi18(animatorSet);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void pauseAnimatorSetApi19(AnimatorSet animatorSet) {
        animatorSet.pause();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void cancelAnimatorSetApi18(AnimatorSet animatorSet) {
        animatorSet.cancel();
    }

    /**
     * Before KitKat resume becomes start, which plays the set again from the beginning rather than
     * from where it stopped.
     */
    public final void resumeAnimatorSet(AnimatorSet animatorSet) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            resumeAnimatorSetApi19(animatorSet);
        } else {
            startAnimatorSetApi18(animatorSet);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void resumeAnimatorSetApi19(AnimatorSet animatorSet) {
        animatorSet.resume();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void startAnimatorSetApi18(AnimatorSet animatorSet) {
        animatorSet.start();
    }

    /**
     * The tagged set is ended only when hasCallbacks is true. end() jumps to the final values
     * after its listeners are removed, and the tag itself is left on the view.
     */
    public void stopAnimation(AnimationTarget animationTarget) {
        if (hasCallbacks() && animationTarget != null && animationTarget.getView() != null) {
            Object taggedAnimation = animationTarget.getView().getTag(R.id.tk_animation);
            if (taggedAnimation instanceof AnimatorSet) {
                AnimatorSet animatorSet = (AnimatorSet) taggedAnimation;
                animatorSet.removeAllListeners();
                animatorSet.end();
            }
        }
        // Covers the single-property and combined paths, which keep it in currentAnimator, also in
        // their start delay (isStarted, where isRunning is still false). As above, listeners go
        // first, so cancel() does not run the end function or restoreViewState.
        if (isAnimating()) {
            currentAnimator.removeAllListeners();
            currentAnimator.cancel();
            currentAnimator = null;
        }
        // Drops a start runnable still waiting out its delay, so the start function and
        // saveViewState do not run for a stopped animation.
        UiThread.removeCallbacks(startRunnable);
    }

    /**
     * isStarted, not isRunning, so an animator still in its start delay counts as animating.
     */
    public boolean isAnimating() {
        return currentAnimator != null && currentAnimator.isStarted();
    }

    /**
     * Calls the start callback and then reports progress 0 to the optional value callback. Without
     * a start callback neither happens.
     */
    public void invokeStart(final ValueCallback callback) {
        if (startCallback == null) {
            return;
        }
        startCallback.call();
        if (callback != null) {
            callback.onValue(0);
        }
    }

    /**
     * Same as invokeStart for the end callback, reporting progress 1.
     */
    public void invokeEnd(final ValueCallback callback) {
        if (endCallback == null) {
            return;
        }
        endCallback.call();
        if (callback != null) {
            callback.onValue(1);
        }
    }

    public void releaseJsArray() {
        V8Releaser.release(jsArray);
    }

    /**
     * Receives the progress reported by invokeStart and invokeEnd, 0 at the start and 1 at the
     * end.
     */
    public interface ValueCallback {
        void onValue(double value);
    }
}
