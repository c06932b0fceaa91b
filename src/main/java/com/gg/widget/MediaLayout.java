package com.gg.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The ratio media frame, com.gg.media.RatioFrameLayout, under the name this ad view uses. */
public class MediaLayout extends com.gg.media.RatioFrameLayout {
    public MediaLayout(Context context) {
        super(context);
    }

    public MediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
