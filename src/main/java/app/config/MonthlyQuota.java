/*
 * Tracks how many points have been used in the current calendar month, keeps the count in
 * SharedPreferences and caps further use by a user level. loadPrefs must run first, because every
 * other method reads or writes prefs. onResponse adds confirmed usage and then takes the server's
 * points value when the report succeeds. checkLimit decides whether a request of a given size is
 * refused, and if so shows a tips dialog through showDialog.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gg.signing.NativeSigner;

import app.R;
import app.config2.AppConfig;
import app.download.util.ConfigParser;
import app.download.util.Logger;
import app.download.util.MainThreadRunner;
import app.download.util.MmkvStorage;
import app.idcard.ApiClient;
import app.sdk.host.AdSdkManager;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.Calendar;

public class MonthlyQuota {
    public SharedPreferences prefs = null;

    /**
     * Set to -1 until checkLimit first reads the level from MmkvStorage; after that the cached
     * value is reused.
     */
    public int level = -1;

    /**
     * 本月已使用额度
     */
    public int usedThisMonth = 0;

    /**
     * Opens the named preferences file, restores the saved monthly count, and clears it if the
     * saved timestamp falls in an earlier month.
     */
    public void loadPrefs(String suffix) {
        this.prefs = GameSdkManager.sharedManager().getApplication().getApplicationContext().getSharedPreferences(suffix, Context.MODE_PRIVATE);
        this.usedThisMonth = this.prefs.getInt(StringDecoder2.decode(new byte[0], 77), 0);
        resetIfNewMonth();
    }

    public void resetIfNewMonth() {
        Calendar now = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        now.setTimeInMillis(currentTime);
        Calendar saved = Calendar.getInstance();
        // When no timestamp is stored yet, the default is the current time, so a first run never
        // resets the count.
        long savedTime = this.prefs.getLong(StringDecoder.decode(new byte[0], 19), currentTime);
        saved.setTimeInMillis(savedTime);
        // Fields 1 and 2 are Calendar.YEAR and Calendar.MONTH, so both must match. For example,
        // the same month in two different years still resets the count.
        if (now.get(1) != saved.get(1) || now.get(2) != saved.get(2)) {
            this.usedThisMonth = 0;
            this.prefs.edit().putInt(StringDecoder2.decode(new byte[0], 229), this.usedThisMonth).apply();
        }
    }

    /**
     * Only a status of 0 counts as usage. The reset check runs first so that points from a new
     * month are not added to the old month's total.
     */
    public void onResponse(MediaConfig mediaConfig) {
        resetIfNewMonth();
        if (mediaConfig.getStatus() == 0) {
            addUsage(mediaConfig.getFlags());
            this.prefs.edit().putLong(StringDecoder2.decode(new byte[0], 100), System.currentTimeMillis()).apply();
            try {
                // If reporting throws, the local count from addUsage is kept. Otherwise the
                // server's points value replaces it.
                ApiClient.getInstance().reportUsage(mediaConfig.getFlags(), null);
                this.usedThisMonth = ApiClient.getInstance().points;
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 获取本月已使用额度
     */
    public int getUsedThisMonth() {
        return this.usedThisMonth;
    }

    public int getStoredUsage() {

        return this.prefs.getInt(StringDecoder2.decode(new byte[0], 202), 0);
    }

    /**
     * Updates two stored values: the monthly count, and a running total built by adding points to
     * what getStoredUsage returns.
     */
    public void addUsage(int points) {
        this.usedThisMonth += points;
        this.prefs.edit().putInt(StringDecoder2.decode(new byte[0], 254), getUsedThisMonth()).apply();
        this.prefs.edit().putInt(StringDecoder2.decode(new byte[0], 70), getStoredUsage() + points).apply();
    }

    public final void showDialog(final String message) {
        // Builds the dialog on the UI thread, so callers can use this method from any thread.
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                final Dialog cancelDialog = new Dialog(AdSdkManager.sharedInstance().getContextForUi(), R.style.TipsDialog);
                // The back button closes the dialog, but touching outside it does not.
                cancelDialog.setCancelable(true);
                cancelDialog.setCanceledOnTouchOutside(false);
                Window window2 = cancelDialog.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawable(null);
                    WindowManager.LayoutParams layoutParams = window2.getAttributes();
                    if (layoutParams != null) {
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    window2.setAttributes(layoutParams);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(AdSdkManager.sharedInstance().getContextForUi()).inflate(R.layout.dialog_tips, null);
                TextView tvOk = linearLayout.findViewById(R.id.tv_ok);
                TextView tvCancel = linearLayout.findViewById(R.id.tv_cancel);

                int scale = ConfigParser.load(AdSdkManager.sharedInstance().getContextForUi()).getScale();
                // The content width is four fifths of the configured scale; for example, a scale
                // of 1000 gives 800.
                int width = (4 * scale) / 5;
                cancelDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        cancelDialog.cancel();
                    }
                });

                // The message goes into tv_ok. Only tv_cancel has a click handler, which closes
                // the dialog.
                tvOk.setText(message);
                cancelDialog.show();
            }
        });
    }

    /**
     * Returns true when the request is refused and a dialog has been shown. The limit applies only
     * if the signer returns a non-null value that differs from the decoded reference, or if the
     * top bar is enabled; otherwise this returns false.
     */
    public boolean checkLimit(int flags) {
        String i11i111i2 = NativeSigner.sign(StringDecoder2.decode(new byte[0], 6));
        if (i11i111i2 != null && !i11i111i2.equalsIgnoreCase(StringDecoder.decode(new byte[0], 133)) || AppConfig.getInstance().isShowTopBar()) {
            try {
                this.usedThisMonth = ApiClient.getInstance().points;
            } catch (Throwable ignored) {
            }
            if (this.level == -1) {
                String levelKey64 = StringDecoder2.decode(new byte[0], 223);
                String levelDefaultValue64 = StringDecoder2.decode(new byte[0], 112);
                // An empty MmkvStorage value selects a different key and default for the level.
                if (TextUtils.isEmpty(MmkvStorage.getString(StringDecoder.decode(new byte[0], 125), "")))
                {
                    levelKey64 = StringDecoder2.decode(new byte[0], 191);
                    levelDefaultValue64 = StringDecoder.decode(new byte[0], 250);
                }
                this.level = Integer.parseInt(MmkvStorage.getString(levelKey64, levelDefaultValue64));
            }
            String info = StringDecoder2.decode(new byte[0], 95) + usedThisMonth + StringDecoder.decode(new byte[0], 246) + this.level;
            Logger.log(StringDecoder2.decode(new byte[0], 180), info);
            // 按等级限制单次及本月额度，等级 18 及以上不限制
            String tipsMsg;
            // Levels below 8, including negative ones, are always refused, each with its own
            // message.
            if (this.level < 0) {
                tipsMsg = StringDecoder.decode(new byte[0], 71);
            } else if (this.level < 8) {
                tipsMsg = StringDecoder2.decode(new byte[0], 109);
            } else if (this.level < 16) {
                // Levels 8 to 15 allow at most 5000 per request and 20000 per month. For example,
                // with 18000 used and a request of 3000, the total is 21000, so 2000 remain and
                // the message shows 20.0.
                if (flags <= 5000 && usedThisMonth + flags <= 20000) {
                    return false;
                }
                int value = 20000 - usedThisMonth;
                if (value < 0) {
                    value = 0;
                }
                tipsMsg = StringDecoder2.decode(new byte[0], 233) + ((float) (value / 100.0f)) + StringDecoder2.decode(new byte[0], 61);
            } else {
                // Levels 16 and 17 allow 10000 per request and 40000 per month. Levels 18 and
                // above are never refused.
                if (this.level >= 18 || flags <= 10000 && usedThisMonth + flags <= 40000) {
                    return false;
                }
                int value = 40000 - usedThisMonth;
                // The remainder is clamped at zero, so an overspent month shows 0.0 instead of a
                // negative amount.
                if (value < 0) {
                    value = 0;
                }
                tipsMsg = StringDecoder.decode(new byte[0], 169) + ((float) (value / 100.0f)) + StringDecoder.decode(new byte[0], 113);
            }
            showDialog(tipsMsg);
            return true;
        }
        return false;
    }
}
