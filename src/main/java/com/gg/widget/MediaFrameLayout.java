package com.gg.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The media frame, com.gg.media.MediaFrameLayout, under the name this ad view uses. */
public class MediaFrameLayout extends com.gg.media.MediaFrameLayout {
    public MediaFrameLayout(Context context) {
        super(context);
    }

    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
