package base.ui.activity;

import android.app.Activity;

/**
 * Base of the app's own pop-up screens (PopupActivity, AgreementDialogActivity).
 */
public class BaseActivity extends Activity {
}
