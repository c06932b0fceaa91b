package com.gg.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame an ad's image or video is put in. */
public class MediaFrameLayout extends FrameLayout {
    public MediaFrameLayout(Context context) {
        super(context);
    }

    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
