/*
 * Shows a consent screen for the user agreement as a dialog-sized activity and reports the user's
 * choice to the shared AgreementManager singleton. onCreate builds the screen: restriction notices
 * picked from AppConfig tip lines, protocol text with two coloured clickable spans that open the
 * user agreement and privacy policy, an age-rating badge chosen by device type, and close, reject
 * and accept buttons tagged 1, 3 and 2 so one onClick can route them. Accepting calls accept() and
 * then the callback's onAccepted(). Rejecting goes through closeDialog(), which calls reject() and
 * then onRejected(). In some agreement modes, close or reject first hides the root view behind a
 * reminder dialog that can still accept, reject, or return to the screen, and the back key is
 * swallowed so the screen cannot be left without a choice.
 */
package com.gg.h.qpt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import androidx.appcompat.widget.AppCompatImageView;

import base.ui.activity.BaseActivity;

import sdk.agreement.AgreementManager;
import sdk.agreement.Drawables;
import sdk.agreement.Ids;
import sdk.agreement.Layouts;
import sdk.agreement.Strings;
import sdk.agreement.Styles;
import sdk.agreement.widget.SizedDialog;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.config2.AppConfig;
import app.sdk.host.StatsReporter;
import app.update.data.UpdateInfo;
import app.download.util.Logger;
import app.download.util.SystemUtils;

/**
 * Handles its own button clicks as the OnClickListener, telling the buttons apart by their view
 * tags rather than by their ids.
 */
public class AgreementDialogActivity extends BaseActivity implements OnClickListener {
    /**
     * Hidden while the reminder dialog is showing and made visible again when the user returns
     * from it.
     */
    private View rootView = null;
    /**
     * Device type read in onCreate; it picks the age badge and is passed again to getTipLine when
     * the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, defaulting to 0, and passed to both agreement pages when a
     * link span is tapped.
     */
    public int companyIndex = 0;
    /**
     * Held in a field because the listeners built inside showCancelDialog cancel it; it is
     * assigned before show(), so no click can reach a null field.
     */
    private Dialog cancelDialog;
    private Button closeBtn, nagativeBtn, positiveBtn;
    private ImageView ageAppropriateTips;
    private final String TAG = StringDecoder2.decode(new byte[]{}, 164);

    /**
     * Common reject path: reject() is called before onRejected(), the callback is skipped when
     * none is registered, and the activity then finishes.
     */
    private void closeDialog() {
        AgreementManager.getInstance(this).reject();
        if (AgreementManager.getInstance(this).callback != null) {
            AgreementManager.getInstance(this).callback.onRejected();
        }
        AgreementDialogActivity.this.finish();
    }


    /**
     * The title argument is not used; the reminder text always comes from
     * createSpannableString(1). A null listener leaves that button or the close image with no
     * click handler.
     */
    private Dialog createMyDialog(Context context, String title, String positive, String nagative, OnClickListener positiveListener, OnClickListener nagativeListener, OnClickListener closeListener) {
        Dialog dialog = new SizedDialog(context, 330.0f, -2.0f, Layouts.dialog_reminder, Styles.reminder_dialog);
        dialog.setContentView(Layouts.dialog_reminder);
        TextView tvDialogReminder = (TextView)dialog.findViewById(Ids.dialog_reminder_text);
        Button btnDialogCommit = (Button)dialog.findViewById(Ids.dialog_commit_btn);
        Button btnDialogCancel = (Button)dialog.findViewById(Ids.dialog_cancel_btn);
        AppCompatImageView appCompatImageView = (AppCompatImageView)dialog.findViewById(Ids.dialog_close_img);
        // Without LinkMovementMethod, the ClickableSpans in the reminder text would draw but never
        // receive taps.
        tvDialogReminder.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = createSpannableString(1);
        tvDialogReminder.setText(builder, BufferType.SPANNABLE);
        btnDialogCommit.setText(positive);
        btnDialogCancel.setText(nagative);
        if (positiveListener != null) {
            btnDialogCommit.setOnClickListener(positiveListener);
        }
        if (nagativeListener != null) {
            btnDialogCancel.setOnClickListener(nagativeListener);
        }
        if (closeListener != null) {
            appCompatImageView.setOnClickListener(closeListener);
        }
        return dialog;
    }

    /**
     * Type 1 builds the reminder text and any other type builds the agreement text, each with two
     * equal-length link ranges. Type 0 uses offset 6, so the ranges are characters 7 to 12 and 14
     * to 19 (end exclusive 13 and 20). Type 1 uses offset 4, so the ranges are 2 to 5 and 7 to 10.
     * The string resource must be at least index1 + offset characters long, that is 20 or 11, or
     * setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String mText =  getResources().getString(Strings.agreement_text);
        int index0 = 7;
        int index1 = 14;
        int offset = 6;
        if (type == 1) {
            mText =  getResources().getString(Strings.reminder_text);
            index0 = 2;
            index1 = 7;
            offset = 4;
        }
        // 根据入参创建SpannableStringBuilder
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mText);
        ForegroundColorSpan forecolorSpan0 = new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 112)));// 需要变色的文字
        // The foreground colour and the clickable span below share the first range. The clickable
        // span's updateDrawState also sets the text colour and turns off the underline.
        builder.setSpan(forecolorSpan0, index0, index0 + offset, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan forecolorSpan1 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 185)));// 需要变色的文字
        builder.setSpan(forecolorSpan1, index1, index1 + offset, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan mCSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The statistics event is reported before the agreement page opens. The privacy
                // span below opens its page first and then reports.
                StatsReporter.report(StringDecoder.decode(new byte[]{}, 253));

                UpdateInfo.getInstance().showUserAgreement(AgreementDialogActivity.this, companyIndex);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 修改span文字颜色
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 78)));
                // 取消下划线
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(mCSpan1, index0, index0 + offset, 0);
        ClickableSpan mCSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UpdateInfo.getInstance().showPrivacyPolicy(AgreementDialogActivity.this, companyIndex);
                StatsReporter.report(StringDecoder.decode(new byte[]{}, 52));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 修改span文字颜色
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 46)));
                // 取消下划线
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(mCSpan2, index1, index1 + offset, 0);
        return builder;
    }

    /**
     * An unset mode of -1 is treated as 6. That mode shows the reject button and sends both close
     * and reject to the reminder dialog, whose cancel button then rejects outright.
     */
    private int getAgreementFlag() {
        int mode = UpdateInfo.getInstance().getAgreementMode();
        if (mode == -1)
            mode = 6;
        return mode;
    }

    /**
     * Reminder shown before giving up. Its confirm button accepts and finishes, its close image
     * always returns to the main screen, and its cancel button depends on the captured mode. Modes
     * 3 and 6 reject outright, while the other modes that reach here (2 and 5) return to the main
     * screen.
     */
    private void showCancelDialog(int agreementFlag) {
        StatsReporter.report(StringDecoder.decode(new byte[]{}, 36));
        cancelDialog = createMyDialog(this, "",
                getString(Strings.reminder_positive), getString(Strings.reminder_negative), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击弹框的确认按钮
                        StatsReporter.report(StringDecoder2.decode(new byte[]{}, 10));
                        cancelDialog.cancel();
                        AgreementManager.getInstance(AgreementDialogActivity.this).accept();
                        if (AgreementManager.getInstance(AgreementDialogActivity.this).callback != null) {
                            AgreementManager.getInstance(AgreementDialogActivity.this).callback.onAccepted();
                        }
                        AgreementDialogActivity.this.finish();
                    }

                }, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击弹框的取消按钮
                        StatsReporter.report(StringDecoder2.decode(new byte[]{}, 239));
                        if (agreementFlag != 3 && agreementFlag != 6) {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        } else {
                            cancelDialog.cancel();
                            closeDialog();
                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击弹框的关闭按钮
                        StatsReporter.report(StringDecoder.decode(new byte[]{}, 129));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Non-cancelable with no outside-touch dismissal, so the dialog can only leave through its
        // three listeners, each of which either restores rootView or finishes.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hiding the main view after show() leaves only the reminder visible; each return path
        // sets it back to VISIBLE.
        rootView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View view) {
        // The three buttons carry Integer tags set in onCreate, which the cast unboxes. The age
        // badge has no tag, so it falls through to the id check, and tags other than 1 to 3 do
        // nothing.
        if (view.getTag() != null) {
            int tag = (int) view.getTag();
            switch (tag) {
                case 1:
                    //点击关闭按钮
                    StatsReporter.report(StringDecoder2.decode(new byte[]{}, 55));
                    int agreementFlag = getAgreementFlag();
                    // Close goes to the reminder in modes 2, 3, 5 and 6, and rejects at once
                    // otherwise. For example, in mode 4 a tap on close calls closeDialog()
                    // directly.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    //点击同意按钮
                    StatsReporter.report(StringDecoder.decode(new byte[]{}, 246));
                    AgreementManager.getInstance(this).accept();
                    if (AgreementManager.getInstance(this).callback != null) {
                        AgreementManager.getInstance(this).callback.onAccepted();
                    }
                    this.finish();
                    break;
                case 3:
                    //点击拒绝按钮
                    StatsReporter.report(StringDecoder.decode(new byte[]{}, 77));
                    int mode = getAgreementFlag();
                    // Reject goes to the reminder only in modes 5 and 6. In mode 4 the reject
                    // button is visible but rejects immediately.
                    if (mode == 5 || mode == 6) {
                        showCancelDialog(mode);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else if (view.getId() == Ids.age_appropriate_tips) {
            String tips = AppConfig.getInstance().getTipLine(this, flag);
            // A null or empty tip for the current device type shows no dialog.
            if (!TextUtils.isEmpty(tips)) {
                AppConfig.getInstance().showMessageDialog(this, tips);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdk = this.getApplicationInfo().targetSdkVersion;
        // targetSdkVersion >= 28 且系统为 Android 8.0/8.1 时不设置屏幕方向，只打印日志
        int osVersion = Build.VERSION.SDK_INT;
        // This is the inverse of target SDK 28 or higher running on API 26 or 27, which only logs.
        // For example, target 30 on API 26 skips the orientation, while target 30 on API 29 or
        // target 27 on API 26 sets it.
        if (targetSdk < 28 || osVersion < 26 || osVersion >= 28) {
            setRequestedOrientation(AppConfig.getInstance().getScreenOrientation());
        } else {
            Logger.d(StringDecoder2.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 161));
        }
        // The orientation and window setup run before super.onCreate and setContentView.
        AppConfig.getInstance().setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_agreement);
        rootView = findViewById(Ids.root_view);
        // A width of -1 (MATCH_PARENT) and a height of -2 (WRAP_CONTENT), centred, make the
        // activity look like a dialog.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView tvLimitTime = (TextView)findViewById(Ids.limit_time_text);
        TextView tvLimitPay = (TextView)findViewById(Ids.limit_pay_text);
        TextView tvLimitCity = (TextView)findViewById(Ids.limit_city_text);
        // All three notices start hidden, so only those matched by a tip line are shown.
        tvLimitTime.setVisibility(View.GONE);
        tvLimitPay.setVisibility(View.GONE);
        tvLimitCity.setVisibility(View.GONE);
        String[] tipLines = AppConfig.getInstance().getTipLines();
        int tipLinesLen = 0;
        if (tipLines != null){
            tipLinesLen = tipLines.length;
        }

        // Each tip line can turn on several notices, and a notice matched by more than one line
        // simply gets the same text again.
        if (tipLinesLen > 0) {
            for (int i = 0; i < AppConfig.getInstance().getTipLines().length; i++) {
                String key = AppConfig.getInstance().getTipLines()[i];
                if (key.contains(StringDecoder2.decode(new byte[]{}, 232))) {
                    tvLimitPay.setVisibility(View.VISIBLE);
                    tvLimitPay.setText(getResources().getString(Strings.limit_pay_title) + getResources().getString(Strings.limit_pay_content));
                }
                if (key.contains(StringDecoder2.decode(new byte[]{}, 58))) {
                    tvLimitTime.setVisibility(View.VISIBLE);
                    tvLimitTime.setText(getResources().getString(Strings.limit_time_title) + getResources().getString(Strings.limit_time_content));
                }
                if (key.contains(StringDecoder2.decode(new byte[]{}, 37))) {
                    tvLimitCity.setVisibility(View.VISIBLE);
                    tvLimitCity.setText(getResources().getString(Strings.limit_city_title) + getResources().getString(Strings.limit_city_content));
                }
            }
        } else {
            // With no tip lines at all, the payment notice is shown by default.
            tvLimitPay.setVisibility(View.VISIBLE);
            tvLimitPay.setText(getResources().getString(Strings.limit_pay_title) + getResources().getString(Strings.limit_pay_content));
        }

        Intent intent = getIntent();
        // The spans read companyIndex when they are clicked, not when they are built, so setting
        // it here, before or after building them, has the same effect.
        companyIndex = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 1), 0);
        TextView protocolText = (TextView)findViewById(Ids.protocol_text);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = createSpannableString(0);
        protocolText.setText(builder, BufferType.SPANNABLE);

        closeBtn = (Button)findViewById(Ids.close_btn);
        // These tags are the values that onClick switches on: 1 is close, 3 is reject and 2 is
        // accept.
        closeBtn.setTag(1);
        nagativeBtn = (Button)findViewById(Ids.negative_btn);
        nagativeBtn.setTag(3);
        positiveBtn = (Button)findViewById(Ids.positive_btn);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView)findViewById(Ids.age_appropriate_tips);
        Logger.d(StringDecoder2.decode(new byte[]{}, 46),
                StringDecoder.decode(new byte[]{}, 43) + AppConfig.getInstance().getDeviceType());

        flag = AppConfig.getInstance().getDeviceType();
        // Device types 1 to 3 show the matching age badge, and any other value hides it.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(Drawables.age_tips_level1));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(Drawables.age_tips_level2));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(Drawables.age_tips_level3));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        // The badge is registered with the same listener but has no tag, so onClick handles it
        // through its view id.
        ageAppropriateTips.setOnClickListener(this);

        int mode = getAgreementFlag();
        // The reject button appears only in modes 4, 5 and 6, including an unset mode mapped to 6.
        // In other modes the user can only accept or close.
        if (mode == 4 || mode == 5 || mode == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        SystemUtils.setImmersive(this);
        StatsReporter.report(StringDecoder2.decode(new byte[]{}, 6));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity open, so the user has to choose through the
        // buttons; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips Activity's default touch handling, which can
        // finish a dialog-style activity when the user touches outside it.
        return false;
    }
}
