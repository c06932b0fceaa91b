package com.gg.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The media frame, com.gg.media.MediaFrameLayout, under the name this ad view uses. */
public class MediaViewContainer extends com.gg.media.MediaFrameLayout {
    public MediaViewContainer(Context context) {
        super(context);
    }

    public MediaViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
