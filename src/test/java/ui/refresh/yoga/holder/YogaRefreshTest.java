/*
 * Covers two helpers. YogaItemViewHolder.applyAutoSize copies only AUTO-unit sizes onto a
 * YogaLayout's node and leaves plain views alone. RefreshController forwards a RefreshLayout
 * refresh to whatever presenter is current when the refresh fires.
 */
package ui.refresh.yoga.holder;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.kwad.yoga.YogaNode;
import com.kwad.yoga.YogaUnit;
import com.kwad.yoga.YogaValue;
import com.kwai.library.widget.refresh.RefreshLayout;
import com.zalnedex.core.yoga.layout.YogaLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YogaRefreshTest {

    @Test
    public void onlyAutoUnitsResetTheItemsYogaNode() {
        YogaLayout item = new YogaLayout(RuntimeEnvironment.getApplication());
        // The width is AUTO and is applied. The height is 48 POINT and is skipped, so the node's
        // height unit stays UNDEFINED.
        new YogaItemViewHolder(item, new YogaValue(0f, YogaUnit.AUTO), new YogaValue(48f, YogaUnit.POINT)).applyAutoSize();

        YogaNode node = item.getYogaNode();
        assertEquals(YogaUnit.AUTO, node.widthUnit);
        assertEquals(YogaUnit.UNDEFINED, node.heightUnit);
        // a plain item view is left alone, even without sizes
        new YogaItemViewHolder(new View(RuntimeEnvironment.getApplication()), null, null).applyAutoSize();
    }

    @Test
    public void aRefreshReachesThePresenterSetAfterBinding() {
        RefreshLayout layout = new RefreshLayout(RuntimeEnvironment.getApplication());
        RefreshController controller = new RefreshController(layout);
        final int[] refreshes = {0};
        controller.bindRefreshListener();
        // The presenter is set after binding, so the bound listener has to look it up at refresh
        // time and not keep the value from bind time.
        controller.setPresenter(() -> refreshes[0]++);

        // The test calls the layout's listener field directly, without simulating a pull gesture.
        layout.onRefreshListener.onRefresh();

        assertEquals(1, refreshes[0]);
    }
}
