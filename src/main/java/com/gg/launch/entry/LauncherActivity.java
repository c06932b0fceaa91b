/*
 * Entry activity that hands start-up to SplashLauncher. onCreate first checks whether the intent
 * only brought an existing task to the front; if so, it passes the intent to IntentHandler and
 * finishes. Otherwise it records running task names and copies the intent's extras and data. It
 * then asks SplashLauncher to create the splash. Once the permission request with code 1 is
 * answered, it notes any denial and launches the main activity through SplashLauncher.
 */
package com.gg.launch.entry;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import app.splash.launch.SplashLauncher;
import app.download.util.MmkvStorage;
import app.download.util.Logger;
import core.sdk.app.host.launch.IntentHandler;
import app.sdk.host.StatsReporter;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.List;

public class LauncherActivity extends Activity {

    private final String TAG = StringDecoder.decode(new byte[]{}, 85);
    private final String TASK_DATA = StringDecoder.decode(new byte[]{}, 162);

    /**
     * Joins the short names of the base activities of up to 10 running tasks with a decoded
     * separator and stores the text in MMKV. On newer Android versions getRunningTasks returns
     * only the caller's own tasks.
     */
    public void getActivityList() {
        ActivityManager activityManager = (ActivityManager)this.getSystemService(StringDecoder2.decode(new byte[]{}, 198));

        List<ActivityManager.RunningTaskInfo> taskInfoList ;

        int MAX_RECENT_TASKS = 10;
        taskInfoList = activityManager.getRunningTasks(MAX_RECENT_TASKS);

        if (taskInfoList == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < taskInfoList.size(); i++) {
            Log.d(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 203) + taskInfoList.get(i).baseActivity.toShortString() + StringDecoder.decode(new byte[]{}, 148) + taskInfoList.get(i).id);
            String name = taskInfoList.get(i).baseActivity.toShortString();
            if (!TextUtils.isEmpty(name)) {
                // The separator is skipped only at the last index. If the last name is empty,
                // names a, b and an empty one give "a", separator, "b", separator.
                if (i == taskInfoList.size() - 1) {
                    sb.append(name);
                } else {
                    sb.append(name + StringDecoder.decode(new byte[]{}, 196));
                }
            }
        }
        // Nothing is stored when no name was collected, so an earlier value is kept.
        if (sb.length() > 0) {
            MmkvStorage.putString(StringDecoder2.decode(new byte[]{}, 48), sb.toString());
        }
    }

    private Uri             intentData;
    private Bundle          intentBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null)
        {
            int flags = intent.getFlags();
            // On this branch the method returns before the task list, the extras or the splash are
            // handled.
            if( (flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
            {
                /**
                 * Activity was brought to front and not created.
                 */

                IntentHandler.handleIntent(null, intent);
                finish();
                return;
            }
        }
        getActivityList();
        SplashLauncher.getInstance().onStart(this);

        StatsReporter.setLaunchStage(2);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The extras are copied into a new Bundle before being handed to the splash.
                intentBundle = new Bundle(bundle);
            }
            // intentData stays null when the intent carries no data URI.
            if (getIntent().getDataString() != null) {
                intentData = getIntent().getData();
            }
        }
        SplashLauncher.getInstance().onCreateSplash(this, intentData, intentBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent keyEvent) {
        // Back is consumed so it cannot leave this screen. Android does not deliver Home to apps,
        // so that branch does not block the Home key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger.log(StringDecoder.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 36) + requestCode);

        // Only request code 1 is handled. The loop expects grantResults to match permissions index
        // for index. Each denial overwrites the stored timestamp, so the value ends as the time of
        // the last denial in the loop.
        switch (requestCode) {
            case 1: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        MmkvStorage.putLong(StringDecoder2.decode(new byte[]{}, 106), System.currentTimeMillis());
                    }
                    Logger.log(StringDecoder2.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 23) + permissions[i] + StringDecoder2.decode(new byte[]{}, 6) + grantResults[i]);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 142));
                }

                // The main activity is launched whether or not the permissions were granted.
                SplashLauncher.getInstance().launchMainActivity(this);
                break;
            }
            default:
                break;
        }
    }

}
