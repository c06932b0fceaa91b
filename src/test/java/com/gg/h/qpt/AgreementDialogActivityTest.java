package com.gg.h.qpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sdk.agreement.Ids;
import sdk.agreement.Strings;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {
    // The screen shows the pay-limit notice (no limits are configured), then stops building the agreement
    // text: its link colour is a hidden string and Color.parseColor("") throws (AgreementDialogActivity.java:101).
    @Test
    public void opensWithPayLimitThenStopsOnHiddenLinkColour() {
        ActivityController<AgreementDialogActivity> controller = Robolectric.buildActivity(AgreementDialogActivity.class);

        assertThrows(StringIndexOutOfBoundsException.class, controller::create);

        AgreementDialogActivity screen = controller.get();
        TextView pay = screen.findViewById(Ids.limit_pay_text);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals(screen.getString(Strings.limit_pay_title) + screen.getString(Strings.limit_pay_content), pay.getText().toString());
        assertEquals(View.GONE, screen.findViewById(Ids.limit_time_text).getVisibility());
    }
}
