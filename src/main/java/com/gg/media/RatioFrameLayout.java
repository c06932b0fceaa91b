/*
 * Rewrites the measure spec of one side from the other before FrameLayout measures, so the frame
 * and its children get a box of the set ratio. The width-driven branch also serves landscape when
 * the height is unspecified.
 */
package com.gg.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that keeps its media at a ratio (width / height; 0 = none). In portrait (1) the height
 * follows the width, in landscape (0) the width follows the height.
 */
public class RatioFrameLayout extends FrameLayout {
    private float ratio;
    /**
     * Any value other than 0 counts as portrait.
     */
    private int screenOrientation = 1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 or below passes the specs on unchanged.
        if (ratio > 0) {
            if (screenOrientation == 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Ratio 1.5, height 400 gives an exact width of 600; the cast truncates fractions.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            } else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Width 720, ratio 16/9 gives an exact height of 405; an unspecified width leaves
                // both specs as they are.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
