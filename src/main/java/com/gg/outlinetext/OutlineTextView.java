package com.gg.outlinetext;

import android.content.Context;
import android.graphics.Canvas;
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

    public OutlineTextView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        this.textLayer = new TextView(context, attributeset, i);
        init();
    }

    public void init() {
        TextPaint currentPaint = this.textLayer.getPaint();
        currentPaint.setStrokeWidth(2.0F);
        currentPaint.setStyle(Paint.Style.STROKE);
        this.textLayer.setTextColor(-16777216);
        this.textLayer.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.textLayer.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        this.textLayer.layout(i, i2, i3, i4);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        CharSequence text = this.textLayer.getText();
        if (text == null || !text.equals(getText())) {
            this.textLayer.setText(getText());
            postInvalidate();
        }
        this.textLayer.measure(i, i2);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        this.textLayer.setLayoutParams(layoutParams);
    }
}
