package com.zalnedex.core.yoga.layout;

import android.content.Context;
import android.widget.FrameLayout;

import com.kwad.yoga.YogaNode;

/**
 * Stand-in for the TK runtime's Yoga layout view: a plain FrameLayout that owns one Yoga node.
 */
public class YogaLayout extends FrameLayout {

    private final YogaNode yogaNode = new YogaNode();

    public YogaLayout(Context context) {
        super(context);
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }
}
