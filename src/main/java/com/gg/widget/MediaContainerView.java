package com.gg.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The ratio media frame, com.gg.media.RatioFrameLayout, under the name this ad view uses. */
public class MediaContainerView extends com.gg.media.RatioFrameLayout {
    public MediaContainerView(Context context) {
        super(context);
    }

    public MediaContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
