package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.gg.signing.NativeSigner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.resources.R;
import app.sdk.host.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @After
    public void clearState() {
        NativeSigner.values.clear();
        UpdateManager.instance = null;
    }

    // Once the native lookup gives a state, the full-screen ID dialog opens over the game, its close button
    // hidden for a state that is none of the (hidden) close states. The report that follows
    // (Analytics.report, UpdateManager.java:174) reaches MmkvStorage, whose store id is a hidden string
    // (MmkvStorage.java:17), and throws before the submit button is bound.
    @Test
    public void nativeStateOpensIdDialog() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NativeSigner.put("", "1");

        assertThrows(LinkageError.class, () -> UpdateManager.getInstance().waitAndShowPrompt());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_result).getVisibility());
    }
}
