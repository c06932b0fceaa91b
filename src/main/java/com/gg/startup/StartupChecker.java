/*
 * Makes a one-time startup decision. If AppConfig says to show the top bar, init launches
 * RegisterActivity. Otherwise, when checkChannel finds none of its candidates, init schedules
 * UpdateManager.loadSavedLevel through MainThread with a 1000 ms delay. The static inited flag
 * turns every later init call into a log line only. checkChannel tries its candidates in a fixed
 * order and skips the rest after the first hit.
 */
package com.gg.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gg.sfc.register.RegisterActivity;

import app.idcard.UpdateManager;
import app.download.util.SystemUtils;
import app.download.util.MainThread;
import app.download.util.Logger;
import app.sdk.host.AdSdkManager;
import app.config2.AppConfig;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class StartupChecker {

    /**
     * Static, so it is shared by all instances, and nothing here resets it.
     */
    public static boolean inited;

    public void init(final Context context) {
        // The log line comes before the guard, so it is written on every call, including repeated
        // ones.
        Logger.log(StringDecoder.decode(new byte[]{}, 0x4E), StringDecoder.decode(new byte[]{}, 0xB7));
        if (inited) {
            return;
        }
        // The flag is set before any work, so a launch that throws still counts as initialized.
        inited = true;
        if (AppConfig.getInstance().isShowTopBar()) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context, RegisterActivity.class.getName());
                // From an Activity, the screen starts in the same task with no transition
                // animation. Any other Context needs FLAG_ACTIVITY_NEW_TASK, because Android
                // requires it when starting an activity outside an Activity.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            if (!checkChannel()) {
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UpdateManager.getInstance().loadSavedLevel(context);
                    }
                }, 1000L);
            }
        }
    }

    public boolean checkChannel() {
        boolean hasChannel = checkClass(StringDecoder2.decode(new byte[]{}, 0x7D));
        if (!hasChannel) {
            hasChannel = checkClass(StringDecoder2.decode(new byte[]{}, 0xA));
        }
        if (!hasChannel) {
            // A non-empty manifest meta-data value counts as a hit. The lookup uses AdSdkManager's
            // UI context, not the context passed to init.
            hasChannel = !TextUtils.isEmpty(SystemUtils.getMetaData(AdSdkManager.sharedInstance().getContextForUi(), StringDecoder.decode(new byte[]{}, 0xE5)));
        }
        if (!hasChannel) {
            hasChannel = checkClass(StringDecoder2.decode(new byte[]{}, 0xEA));
        }
        if (!hasChannel) {
            hasChannel = checkClass(StringDecoder.decode(new byte[]{}, 0x96));
        }
        if (!hasChannel) {
            hasChannel = checkClass(StringDecoder2.decode(new byte[]{}, 0xBD));
        }
        if (!hasChannel) {
            hasChannel = checkClass(StringDecoder.decode(new byte[]{}, 0x86));
        }
        if (!hasChannel) {
            hasChannel = checkClass(StringDecoder2.decode(new byte[]{}, 0xF4));
        }
        if (!hasChannel) {
            hasChannel = checkClass(StringDecoder.decode(new byte[]{}, 0x2A));
        }
        return hasChannel;
    }

    /**
     * Class.forName loads and initializes the class, so a found class's static initializers run.
     * Any Throwable, including linkage errors, yields false, and each missing candidate prints a
     * stack trace.
     */
    public boolean checkClass(String clazz) {
        try {
            Class.forName(clazz);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

}
