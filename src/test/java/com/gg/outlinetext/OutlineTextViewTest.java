/*
 * Builds an OutlineTextView from layout attributes and reads its private textLayer by reflection.
 * The test checks that this stroke layer mirrors the view: it takes a later setText, draws in
 * stroke style in opaque black, keeps the centre gravity and is laid out to the view's full width.
 */
package com.gg.outlinetext;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OutlineTextViewTest {

    @Test
    public void layoutAttributesMakeABlackStrokeLayerThatFollowsTheText() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "Level 1")
                .addAttribute(android.R.attr.gravity, "center")
                .build();
        OutlineTextView view = new OutlineTextView(RuntimeEnvironment.getApplication(), attrs);
        // The field is looked up by its name string, so renaming textLayer makes this test fail at
        // run time with NoSuchFieldException.
        Field field = OutlineTextView.class.getDeclaredField("textLayer");
        field.setAccessible(true);
        TextView layer = (TextView) field.get(view);

        view.setText("Level 2");
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        // Exact 300 px specs for measure and layout give a known size, so the layer's width can be
        // compared with its parent's.
        view.measure(spec, spec);
        view.layout(0, 0, 300, 300);

        assertEquals("Level 2", layer.getText().toString());
        assertEquals(Paint.Style.STROKE, layer.getPaint().getStyle());
        assertEquals(0xff000000, layer.getCurrentTextColor());
        // Masking with CENTER checks only the centre bits, because the stored gravity may carry
        // other flags.
        assertEquals(Gravity.CENTER, layer.getGravity() & Gravity.CENTER);
        assertEquals(300, layer.getWidth());
    }
}
