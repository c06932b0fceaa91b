/*
 * Stacks two full-size children: a plain view behind, carrying the ripple colour, and a centred
 * TextView inset on every side, so the ripple colour shows only as a ring around the button.
 */
package com.gg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A call-to-action button over a ring of ripple colour. */
public class RippleButtonLayout extends FrameLayout {
    private final View ripples;
    private final TextView buttonView;

    public RippleButtonLayout(Context context) {
        this(context, null);
    }

    public RippleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripples = new View(context);
        // Added first so it is drawn beneath the button.
        addView(ripples, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        // The ring is 4dp in pixels, for example 8 at density 2.0; the cast truncates.
        int ring = (int) (4 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(ring, ring, ring, ring);
        addView(buttonView, params);
    }

    /**
     * Callers style the label through this TextView; its background is the button colour.
     */
    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonView.setBackgroundColor(color);
    }

    public void setRipplesColor(int color) {
        ripples.setBackgroundColor(color);
    }
}
