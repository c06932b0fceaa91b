/*
 * Keeps an item view with its Yoga width and height so that applyAutoSize can set the view's Yoga
 * node to auto size in each dimension whose unit is AUTO.
 */
package ui.refresh.yoga.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.yoga.YogaUnit;
import com.kwad.yoga.YogaValue;
import com.zalnedex.core.yoga.layout.YogaLayout;

public class YogaItemViewHolder extends RecyclerView.ViewHolder {

    public YogaValue width;
    public YogaValue height;

    public YogaItemViewHolder(View itemView, YogaValue width, YogaValue height) {
        super(itemView);
        this.width = width;
        this.height = height;
    }

    public void applyAutoSize() {
        // Views other than YogaLayout are left untouched; for a YogaLayout, width and height must
        // be non-null.
        if (itemView instanceof YogaLayout) {
            if (width.unit == YogaUnit.AUTO) {
                ((YogaLayout) itemView).getYogaNode().setWidthAuto();
            }
            if (height.unit == YogaUnit.AUTO) {
                ((YogaLayout) itemView).getYogaNode().setHeightAuto();
            }
        }
    }
}
