package com.gg.sfc.register;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.res.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    // The filled-in form goes to ApiClient.signIn behind a progress dialog. The request never leaves:
    // HttpClient.buildHeaders adds a header whose hidden name is "" (app/http/HttpClient.java:48), so the
    // reply is code -1: the dialog closes, the account is not kept and the screen stays open.
    @Test
    public void submitSignsInAndStaysOpenWhenServerGivesNoReply() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.account_input)).setText("player1");
        ((EditText) screen.findViewById(R.id.password_input)).setText("secret");
        ((EditText) screen.findViewById(R.id.confirm_password_input)).setText("secret");
        ((EditText) screen.findViewById(R.id.code_input)).setText("11010519491231002X");
        screen.findViewById(R.id.submit_button).performClick();
        assertTrue(screen.progressDialog.isShowing());

        for (int i = 0; i < 50 && screen.progressDialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());
        assertNull(screen.getSharedPreferences("account", Context.MODE_PRIVATE).getString("account", null));
    }

    // passwords that differ stop the form before anything is sent
    @Test
    public void differentPasswordsAreNotSent() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.account_input)).setText("player1");
        ((EditText) screen.findViewById(R.id.password_input)).setText("secret");
        ((EditText) screen.findViewById(R.id.confirm_password_input)).setText("secret2");
        ((EditText) screen.findViewById(R.id.code_input)).setText("11010519491231002X");
        screen.findViewById(R.id.submit_button).performClick();

        assertNull(screen.progressDialog);
    }
}
