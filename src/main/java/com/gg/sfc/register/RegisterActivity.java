/*
 * Collects an account, a password, its confirmation and an identity code, checks them locally,
 * then sends them through ApiClient.signIn behind a progress dialog. onCreate binds the views and
 * creates the handler before bindTextWatchers, because the watchers and the sign-in callback all
 * post work through that handler. The identity watcher stores the validator's message in
 * pendingMessage, and submitRegistration reads it, so a code that failed validation blocks
 * submission with that message. On success the account is saved and the screen closes one second
 * later.
 */
package com.gg.sfc.register;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.idcard.ApiClient;
import app.idcard.ToastActivity;
import app.idcard.IdCardValidator;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.ui.res.R;

public class RegisterActivity extends ToastActivity {

    /**
     * This tag is read only through getLogTag, in the account watcher's log line.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 28);
    public EditText accountInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText codeInput;
    public ImageView closeButton;
    public ImageView submitButton;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        closeButton = (ImageView) findViewById(R.id.close_button);
        accountInput = (EditText) findViewById(R.id.account_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_input);
        codeInput = (EditText) findViewById(R.id.code_input);
        submitButton = (ImageView) findViewById(R.id.submit_button);

        // Created on the UI thread before the watchers are bound, so every delayed task and the
        // posted network result run on that thread.
        handler = new Handler();
        bindTextWatchers();
    }

    public static void triggerSubmit(RegisterActivity act) {
        act.submitRegistration();
    }

    
    public static EditText getPasswordInput(RegisterActivity act) {
        return act.passwordInput;
    }

    public static String getLogTag(RegisterActivity act) {
        return act.logTag;
    }

    
    /**
     * The checks run in a fixed order and stop at the first failure, with one toast each. First
     * every trimmed field must be non-empty. Then the account must contain a fixed substring, and
     * the password must equal its confirmation. Last, the stored identity result must match. Only
     * after all of these pass is the request sent.
     */
    public final void submitRegistration() {
        final String account = accountInput.getText().toString().trim();
        if (account.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 70));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 12));
            return;
        }

        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 115));
            return;
        }

        String identity = codeInput.getText().toString().trim();
        if (identity.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 219));
            return;
        }

        // For example, an account with all four fields filled but lacking this substring still
        // stops here with its own toast.
        if (!account.contains(StringDecoder2.decode(new byte[]{}, 219))) {
            showToast(StringDecoder2.decode(new byte[]{}, 65));
            return;
        }

        if (!password.equals(confirmPassword)) {
            showToast(StringDecoder.decode(new byte[]{}, 187));
            return;
        }
        // pendingMessage holds the latest IdCardValidator result. If it differs from the fixed
        // value, that message itself becomes the toast.
        if (!pendingMessage.equals(StringDecoder2.decode(new byte[]{}, 60))) {
            showToast(pendingMessage);
            return;
        }

        // The dialog is kept in a field so the posted result can dismiss it on either outcome.
        progressDialog = ProgressDialog.show(this, "", StringDecoder.decode(new byte[]{}, 189));

        ApiClient.getInstance().signIn(account, password, identity,
                new ApiClient.ResultCallback() {
                    @Override
                    public void onResponse(final int code, final String message, int i) {
                        // UI work is posted to the handler instead of running inside the callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                // Code 0 means success. Any other code shows a toast with the
                                // returned message appended.
                                if (code == 0) {
                                    showToast(StringDecoder2.decode(new byte[]{}, 32));
                                    // The account is saved and the activity finished 1000 ms after
                                    // the success toast appears.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            prefs.saveAccount(account);
                                            finish();
                                        }
                                    }, 1000);
                                } else {
                                    showToast(StringDecoder.decode(new byte[]{}, 21) + message);
                                }
                            }
                        });
                    }
                });
    }

    public final void bindTextWatchers() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(getLogTag(RegisterActivity.this), StringDecoder2.decode(new byte[]{}, 8) + s.toString().trim());
                // Each edit cancels the pending error task and reschedules it only while the
                // trimmed text lacks the required substring. The task therefore runs 3000 ms after
                // the last such edit: five quick keystrokes give one run, not five.
                handler.removeCallbacks(showErrorTask);
                if (!s.toString().trim().contains(StringDecoder2.decode(new byte[]{}, 135))) {
                    handler.postDelayed(showErrorTask, 3000);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirmation field is debounced the same way. A mismatch schedules
                // showSuccessTask after 3000 ms, and a match only cancels it. This check compares
                // untrimmed text, while submitRegistration compares trimmed values.
                handler.removeCallbacks(showSuccessTask);
                if (!getPasswordInput(RegisterActivity.this).getText().toString().equals(s.toString())) {
                    handler.postDelayed(showSuccessTask, 3000);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                handler.removeCallbacks(showPendingTask);
                // The result is stored on every edit, before any delay, so a submit right after
                // typing already sees the current validation.
                pendingMessage = IdCardValidator.validateIdCard(s.toString().trim());
                if (!pendingMessage.equals(StringDecoder2.decode(new byte[]{}, 52))) {
                    handler.postDelayed(showPendingTask, 3000);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                 finish();
            }

        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button fades in and then validates at once. The close button above does the
                // same but calls finish instead.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                submitRegistration();
            }
        });
    }

}
