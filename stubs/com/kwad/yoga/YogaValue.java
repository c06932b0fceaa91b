package com.kwad.yoga;

/**
 * Stand-in for the Kuaishou-packaged Yoga value: a number and its unit.
 */
public class YogaValue {

    public final float value;
    public final YogaUnit unit;

    public YogaValue(float value, YogaUnit unit) {
        this.value = value;
        this.unit = unit;
    }
}
