package com.kwad.yoga;

/**
 * Stand-in for the Kuaishou-packaged Yoga layout unit.
 */
public enum YogaUnit {
    UNDEFINED, POINT, PERCENT, AUTO
}
