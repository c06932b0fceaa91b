package com.kwad.yoga;

/**
 * Stand-in for the Kuaishou-packaged Yoga layout node (no layout engine here): it keeps the
 * size units it is given, readable by a try.
 */
public class YogaNode {

    public YogaUnit widthUnit = YogaUnit.UNDEFINED;
    public YogaUnit heightUnit = YogaUnit.UNDEFINED;

    public void setWidthAuto() {
        widthUnit = YogaUnit.AUTO;
    }

    public void setHeightAuto() {
        heightUnit = YogaUnit.AUTO;
    }
}
