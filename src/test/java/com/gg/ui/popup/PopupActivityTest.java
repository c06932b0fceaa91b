/*
 * Starts PopupActivity and checks that a back press leaves it running, while a click on its close
 * button finishes it.
 */
package com.gg.ui.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.gen.values.Ids;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    // Back does not close the popup; its close button does
    @Test
    public void onlyCloseButtonFinishes() {
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();

        // Calling onBackPressed directly skips key dispatch and tests only the activity's own
        // handling.
        popup.onBackPressed();
        assertFalse(popup.isFinishing());

        popup.findViewById(Ids.closeButton).performClick();
        assertTrue(popup.isFinishing());
    }
}
