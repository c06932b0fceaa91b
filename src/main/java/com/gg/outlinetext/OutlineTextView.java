/*
 * Draws outlined text by keeping an unattached second TextView, textLayer, whose paint strokes the
 * glyph edges in black at width 2, and drawing it under this view's own text. Each measure, layout
 * and layout-params change on this view is copied to textLayer, so both render the same text in
 * the same bounds.
 */
package com.gg.outlinetext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class OutlineTextView extends TextView {
    private TextView textLayer;

    public OutlineTextView(Context context) {
        super(context);
        this.textLayer = new TextView(context);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.textLayer = new TextView(context, attributeset);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
        this.textLayer = new TextView(context, attributeset, defStyleAttr);
        init();
    }

    /**
     * Gravity is copied only here, so a later setGravity on this view does not reach the outline
     * layer.
     */
    public void init() {
        TextPaint currentPaint = this.textLayer.getPaint();
        currentPaint.setStrokeWidth(2.0F);
        currentPaint.setStyle(Paint.Style.STROKE);
        this.textLayer.setTextColor(Color.BLACK);
        this.textLayer.setGravity(getGravity());
    }

    /**
     * The stroke layer is drawn first so the normal text paints over the inner half of the stroke,
     * leaving the outer edge visible as the outline.
     */
    @Override
    public void onDraw(Canvas canvas) {
        this.textLayer.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.textLayer.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = this.textLayer.getText();
        // Text is synced here during measure rather than in setText; postInvalidate forces a
        // redraw so the outline picks up the new text.
        if (text == null || !text.equals(getText())) {
            this.textLayer.setText(getText());
            postInvalidate();
        }
        this.textLayer.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        this.textLayer.setLayoutParams(layoutParams);
    }
}
