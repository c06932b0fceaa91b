package com.gg.kmd.vivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.gg.analytics2.AnalyticsHub;
import com.gg.deviceinfo.DeviceInfo;
import com.gg.u.config.XmlConfigParser;
import com.gg.plugin.base.BaseSdkPlugin;
import com.pay.vivo.AccountPoller;
import com.pay.vivo.LoginCallback;
import com.pay.vivo.LoginDialog;
import com.pay.vivo.PaySigner;
import com.qq.e.base.IInApp;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.sdk.host.AdSdkManager;
import app.config2.AppConfig;
import app.download.util.Logger;
import app.download.util.MmkvStorage;
import app.download.util.Prefs;
import app.download.util.ProcessUtils;
import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.union.vivo.VivoUnionInitializer;
import stringcodec.StringDecoder;
import app.text.codec.strings.decode.TextDecoder;
import runtime.sdk.core.api.SdkRuntime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoSdkHelper extends BaseSdkPlugin {
    public static Activity currentActivity;
    public Boolean needLoginCheck = Boolean.FALSE;
    public LoginDialog loginDialog;
    public ForegroundChecker checkTask;
    public boolean pendingPay;
    public static volatile boolean exiting;
    public static volatile boolean paying;

    public static boolean isPaying() { return paying; }
    public static boolean setPaying(boolean v) { paying = v; return v; }
    public static boolean isExiting() { return exiting; }
    public static boolean setExiting(boolean v) { exiting = v; return v; }

    @Override
    public int getChannelId() { return 107; }

    @Override
    public int getPluginType() { return 3; }

    public MediaConfig currentOrder = null;
    public boolean payStarted = false;
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    public boolean inited = false;

    public int resumeCount = 0;

    public AccountPoller accountPoller = null;
    public ScheduledExecutorService taskExecutor = null;

    public VivoSdkHelper() {
        accountPoller = new AccountPoller();
        taskExecutor = Executors.newScheduledThreadPool(1);
    }

    public AdSdkManager.StartCallback activityListener = new AdSdkManager.StartCallback() {
        @Override
        public void onStartResult(int state) {
            Logger.d(TextDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 138));
            accountPoller.setActive(true);
        }
    };

    public final void startPolling() {
        AdSdkManager.sharedInstance().addStartCallback(activityListener);
        ScheduledFuture accountTask = taskExecutor.scheduleWithFixedDelay(accountPoller, 0L, 200L, TimeUnit.MILLISECONDS);
        accountPoller.setFuture(accountTask);
        accountPoller.setCallback(new AccountPoller.Callback() {
            @Override
            public void onPoll() { checkAndLogin(); }
        });
    }

    public final void checkAndLogin() {
        if (!ProcessUtils.isMainProcess(AdSdkManager.sharedInstance().getContextForUi())) {
            Logger.d(TextDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 108));
            return;
        }

        if (isNotGameActivity(AdSdkManager.sharedInstance().getContextForUi())) {
            Logger.d(StringDecoder.decode(new byte[]{}, 29), TextDecoder.decode(new byte[]{}, 163));
            return;
        }

        boolean status = SdkRuntime.isLoginEnabled();
        Logger.i(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 213) + status);

        if(status) {
            Logger.i(TextDecoder.decode(new byte[]{}, 82), TextDecoder.decode(new byte[]{}, 189));
            Logger.d(StringDecoder.decode(new byte[]{}, 68), TextDecoder.decode(new byte[]{}, 38));
            AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), TextDecoder.decode(new byte[]{}, 15));
            VivoUnionSDK.login(AdSdkManager.sharedInstance().getActiveActivity());
        }
    }

    // Watches the app's tasks and, when the watched activity is on top, reports it and brings the main activity back.
    public static class ForegroundChecker implements Runnable {
        public Future future;
        public Activity activity;
        public int resultCode;

        public ForegroundChecker(Activity activity, int resultCode) {
            this.activity = activity;
            this.resultCode = resultCode;
        }

        public final void checkAndReport() {
            ActivityManager am = (ActivityManager) activity.getSystemService(TextDecoder.decode(new byte[]{}, 209));
            ActivityManager.RecentTaskInfo taskInfo = null;
            List<ActivityManager.AppTask> taskList = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                taskList = am.getAppTasks();
            }
            if (taskList != null) {
                for (ActivityManager.AppTask task : taskList) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        taskInfo = task.getTaskInfo();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && taskInfo != null && taskInfo.topActivity != null) {
                        String className = taskInfo.topActivity.getClassName();
                        if (StringDecoder.decode(new byte[]{}, 38).equals(className)) {
                            Logger.d(TextDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 150) + taskInfo.topActivity.getClassName());
                            VivoSdkHelper.reportPayEvent(Boolean.TRUE, this.resultCode);
                            VivoSdkHelper.launchMainActivity(VivoSdkHelper.currentActivity);
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            String TAG = StringDecoder.decode(new byte[]{}, 85);
            try {
                Logger.d(TAG, StringDecoder.decode(new byte[]{}, 160) + VivoSdkHelper.isExiting() + StringDecoder.decode(new byte[]{}, 81) + VivoSdkHelper.isPaying());
                if (!VivoSdkHelper.isExiting() && !VivoSdkHelper.isPaying()) {
                    checkAndReport();
                } else if (future != null) {
                    future.cancel(true);
                }
            } catch (Exception e) {
                Logger.d(TextDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 155) + e.getMessage());
                checkAndReport();
            }
        }

        public void setFuture(Future future) {
            this.future = future;
        }

    }

    // Registers a callback that stops the poll executor and kills the process.
    public final void exitProcess() {
        GameSdkManager.sharedManager().setRefreshCallback(new Runnable() {
            @Override
            public void run() {
                if (pollExecutor != null && !pollExecutor.isShutdown()) {
                    Logger.d(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 219));
                    pollExecutor.shutdownNow();
                    pollExecutor = null;
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 226));
            if (TextDecoder.decode(new byte[]{}, 254).equals(action)) {
                GameSdkManager.sharedManager().runPrivilegeCallback();
            }
        }
    }

    public final void initSdkCallbacks(Context context) {
        Prefs.init(AdSdkManager.sharedInstance().getActiveActivity());

        GameSdkManager.sharedManager().setPrivilegeFallback(new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });
        GameSdkManager.sharedManager().setOpenExitGameCallback(
                new Runnable() {

                    @Override
                    public void run() {
                        Logger.d(TextDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 178));
                        AdSdkManager.sharedInstance().getActiveActivity().runOnUiThread(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        setExiting(true);
                                        VivoUnionSDK.exit(AdSdkManager.sharedInstance().getActiveActivity(),
                                                new VivoExitCallback() {

                                                    @Override
                                                    public void onExitConfirm() {
                                                        Logger.d(StringDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 233));
                                                        GameSdkManager.sharedManager().runRefreshCallback();
                                                        SdkRuntime.exitApp(AdSdkManager.sharedInstance().getActiveActivity());
                                                    }

                                                    @Override
                                                    public void onExitCancel() {
                                                        setExiting(false);
                                                        Logger.d(StringDecoder.decode(new byte[]{}, 128), TextDecoder.decode(new byte[]{}, 248));
                                                    }
                                                });
                                    }
                                });
                    }
                });
        if (VivoUnionInitializer.getInstance().isInitialized()) {
            try {
                VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {

                    @Override
                    public void process(List list) {
                        if (list != null && list.size() > 0) {
                            ArrayList arrayList = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                Logger.d(TextDecoder.decode(new byte[]{}, 156), TextDecoder.decode(new byte[]{}, 43) + ((OrderResultInfo) list.get(i)).getCpOrderNumber());
                                if (list.get(i) != null) {
                                    if (!TextUtils.isEmpty(((OrderResultInfo) list.get(i)).getProductPrice())) {
                                        for (XmlConfigParser.ConfigItem item : VivoSdkHelper.this.productConfig.getItems()) {
                                            if (item.getType() == Integer.parseInt(((OrderResultInfo) list.get(i)).getProductPrice())) {
                                                if (!VivoSdkHelper.this.inited) {
                                                    MediaConfig mediaConfig = new MediaConfig();
                                                    mediaConfig.setCount(item.getId());
                                                    mediaConfig.setTitle(item.getName());
                                                    mediaConfig.setFlags(item.getType());
                                                    mediaConfig.setLabel(item.getValue());
                                                    mediaConfig.setStatus(0);
                                                    GameSdkManager.sharedManager().queueOrder(mediaConfig);
                                                } else {
                                                    VivoSdkHelper.this.currentOrder.setStatus(0);
                                                    VivoSdkHelper.this.currentOrder.setMessage(
                                                            TextDecoder.decode(new byte[]{}, 108));
                                                    VivoSdkHelper.this.onPayResult(currentOrder);
                                                }
                                            }
                                        }
                                    }
                                    arrayList.add(((OrderResultInfo) list.get(i)).getTransNo());
                                }
                            }
                            VivoUnionSDK.reportOrderComplete(arrayList, true);
                        }
                    }
                });
            } catch (Throwable e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 131), TextDecoder.decode(new byte[]{}, 49) + e);
            }
        }
    }

    public final void checkRealName() {
        VivoUnionSDK.getRealNameInfo(AdSdkManager.sharedInstance().getActiveActivity(),
                new VivoRealNameInfoCallback() {

                    @Override
                    public void onGetRealNameInfoSucc(boolean isRealNameAuth, int age) {
                        Logger.d(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 116) + isRealNameAuth + TextDecoder.decode(new byte[]{}, 192) + age);
                        VivoSdkHelper.this.reportRealNameResult(isRealNameAuth, age);
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                    }
                });
    }

    public final void reportRealNameResult(boolean isRealNameAuth, int age) {
        String healthValue;
        if (isRealNameAuth) {
            healthValue = TextDecoder.decode(new byte[]{}, 74);
        } else {
            Logger.d(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 70));
            AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), StringDecoder.decode(new byte[]{}, 45));
            String str = TextDecoder.decode(new byte[]{}, 70);
            healthValue = str;
        }
        String ageGroupValue = TextDecoder.decode(new byte[]{}, 104);
        if (age >= 18) {
            ageGroupValue = StringDecoder.decode(new byte[]{}, 193);
        } else if (age < 18 && age > 0) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put(StringDecoder.decode(new byte[]{}, 135), TextDecoder.decode(new byte[]{}, 254));
            Logger.d(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 89));
            AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), TextDecoder.decode(new byte[]{}, 71), eventMap);
            ageGroupValue = StringDecoder.decode(new byte[]{}, 198);
        }
        HashMap<String, String> eventMap2 = new HashMap<>();
        eventMap2.put(StringDecoder.decode(new byte[]{}, 113), healthValue);
        eventMap2.put(TextDecoder.decode(new byte[]{}, 5), ageGroupValue);
        eventMap2.put(StringDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 202));
        if (age > 0) {
            eventMap2.put(TextDecoder.decode(new byte[]{}, 214), String.valueOf(age));
        }
        Logger.d(TextDecoder.decode(new byte[]{}, 109), TextDecoder.decode(new byte[]{}, 17));
        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), TextDecoder.decode(new byte[]{}, 78), eventMap2);
    }

    public final String buildOrderId() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TextDecoder.decode(new byte[]{}, 238));
        long currentTimeMillis = System.currentTimeMillis();
        String str = String.valueOf(currentTimeMillis);
        String orderId = "" + simpleDateFormat.format(new Date(currentTimeMillis));
        String orderId2 = orderId + str.substring(str.length() - 3, str.length());
        long randomValue = new Random().nextInt() & 4294967295L;
        orderId2 = orderId2 + String.format(TextDecoder.decode(new byte[]{}, 58), new Object[]{Long.valueOf(randomValue)}).substring(0, 4);
        String orderId3 = orderId2 + StringDecoder.decode(new byte[]{}, 74);
        orderId3 = orderId3 + DeviceInfo.getBuildSerialOrId();
        orderId3 = orderId3 + StringDecoder.decode(new byte[]{}, 11);
        orderId3 = orderId3 + DeviceInfo.getImei();
        if (currentOrder.getPath() != null && !currentOrder.getPath().isEmpty()) {
            orderId3 = orderId3 + StringDecoder.decode(new byte[]{}, 27) + currentOrder.getPath();
        }
        return orderId3;
    }

    public static void launchMainActivity(Activity activity) {
        try {
            Logger.d(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 196));
            Intent intent = new Intent(activity, Class.forName(AppConfig.getInstance().getMainActivityClass()));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void registerAccountCallback() {
        VivoUnionSDK.registerAccountCallback(AdSdkManager.sharedInstance().getActiveActivity(), new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogin(String uid, String username, String openId) {
                Logger.d(TextDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 143) + username + TextDecoder.decode(new byte[]{}, 243) + VivoSdkHelper.this.pendingPay);
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(openId)) {
                    Logger.d(TextDecoder.decode(new byte[]{}, 92), TextDecoder.decode(new byte[]{}, 176));
                    AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), TextDecoder.decode(new byte[]{}, 93));
                }
                VivoSdkHelper.this.checkRealName();
                VivoSdkHelper.this.saveUserId(username);
                if (VivoSdkHelper.this.pendingPay) {
                    VivoSdkHelper.this.pendingPay = false;
                    new PayTask().startPay();
                }
            }

            @Override
            public void onVivoAccountLogout(int code) {
                Logger.i(StringDecoder.decode(new byte[]{}, 144), TextDecoder.decode(new byte[]{}, 52) + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.i(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 79));
                Logger.i(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 57));
                if (VivoSdkHelper.this.loginDialog == null) {
                    VivoSdkHelper.this.loginDialog = new LoginDialog(AdSdkManager.sharedInstance().getContextForUi());
                }
                VivoSdkHelper.this.loginDialog.setCallback(VivoSdkHelper.this.loginCallback);
                VivoSdkHelper.this.loginDialog.show();
            }
        });
    }

    public LoginCallback loginCallback = new LoginCallback() {

        @Override
        public void onLoginRequired() {
            Logger.d(TextDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 228));
            Logger.d(TextDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 232));
            AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), StringDecoder.decode(new byte[]{}, 10));
            VivoUnionSDK.login(AdSdkManager.sharedInstance().getActiveActivity());
        }

        @Override
        public void onLoginFailed() {
            SdkRuntime.exitApp(AdSdkManager.sharedInstance().getActiveActivity());
        }
    };

    public final String getCachedUserId() {
        return MmkvStorage.getMMKV().getString(StringDecoder.decode(new byte[]{}, 64), "");
    }

    public final void saveUserId(String username) {
        MmkvStorage.getMMKV().putString(StringDecoder.decode(new byte[]{}, 219), username);
    }

    public VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo resultInfo) {
            Logger.d(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 221) + (resultInfo != null ? resultInfo.getCpOrderNumber() : null) + TextDecoder.decode(new byte[]{}, 88) + resultCode);
            if (resultCode == 0) {
                VivoSdkHelper.this.currentOrder.setStatus(0);
                VivoSdkHelper.this.currentOrder.setMessage(TextDecoder.decode(new byte[]{}, 235));
                List list = new ArrayList();
                list.add(resultInfo.getTransNo());
                VivoUnionSDK.reportOrderComplete(list, true);
            } else if (resultCode == -1) {
                Logger.d(StringDecoder.decode(new byte[]{}, 204), TextDecoder.decode(new byte[]{}, 234) + (resultInfo != null ? resultInfo.getProductPrice() : StringDecoder.decode(new byte[]{}, 128)));
                VivoSdkHelper.this.currentOrder.setStatus(2);
                VivoSdkHelper.this.currentOrder.setMessage(TextDecoder.decode(new byte[]{}, 13));
            } else if (resultCode == -100) {
                VivoSdkHelper.this.queryMissOrder();
                return;
            } else {
                Logger.d(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 188) + (resultInfo != null ? resultInfo.getProductPrice() : TextDecoder.decode(new byte[]{}, 111)));
                VivoSdkHelper.this.currentOrder.setStatus(1);
                VivoSdkHelper.this.currentOrder.setMessage(TextDecoder.decode(new byte[]{}, 218));
            }
            VivoSdkHelper.this.onPayResult(VivoSdkHelper.this.currentOrder);
        }
    };

    public final void queryMissOrder() {
        String openId = getCachedUserId();
        if (TextUtils.isEmpty(openId)) {
            Logger.i(TextDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 69));
        }
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    public final void checkChannelInfo() {
        boolean channelChecked = MmkvStorage.getBoolean(StringDecoder.decode(new byte[]{}, 105), false);
        Logger.d(TextDecoder.decode(new byte[]{}, 62), TextDecoder.decode(new byte[]{}, 131) + channelChecked);
        if (!channelChecked) {
            Logger.d(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 242));
            AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), StringDecoder.decode(new byte[]{}, 16));
            VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {

                @Override
                public void onReadResult(String channel) {
                    MmkvStorage.putBoolean(TextDecoder.decode(new byte[]{}, 69), true);
                    Logger.d(StringDecoder.decode(new byte[]{}, 208), TextDecoder.decode(new byte[]{}, 223) + channel);
                    if (TextUtils.isEmpty(channel)) {
                        return;
                    } else {
                        Logger.d(TextDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 182));
                        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), StringDecoder.decode(new byte[]{}, 57));
                    }
                }
            });
        }
    }

    @Override
    public boolean init(Context context) {
        if (!(context instanceof IInApp)) {
            if (checkReady(context)) {
                onReady();
                return true;
            }
            return false;
        }
        if (isInitialized()) {
            return true;
        }
        initialized = true;
        pendingPay = false;
        Logger.d(TextDecoder.decode(new byte[]{}, 238), TextDecoder.decode(new byte[]{}, 28));
        boolean passedPrivacy = VivoUnionInitializer.getInstance().isPassPrivacy();
        Logger.d(TextDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 72) + passedPrivacy);
        if (!passedPrivacy) {
            VivoUnionSDK.onPrivacyAgreed(AdSdkManager.sharedInstance().getContextForUi());
        }
        checkChannelInfo();
        initSdkCallbacks(AdSdkManager.sharedInstance().getApplication());
        registerAccountCallback();
        startPolling();
        if (checkReady(context)) {
            onReady();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        if (activity instanceof IInApp) {
        }
        initSdk(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);
        if (activity instanceof IInApp) {
        }
        resumeCount++;
        if (resumeCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VivoSdkHelper.this.queryMissOrder();
                }
            }, 8000L);
        }
        if (this.needLoginCheck) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        AdSdkManager.sharedInstance().getActiveActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (VivoSdkHelper.this.needLoginCheck == true && VivoSdkHelper.this.currentOrder != null) {
                                    VivoSdkHelper.this.currentOrder.setStatus(-2);
                                    VivoSdkHelper.this.onPayResult(VivoSdkHelper.this.currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.d(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 214));
        if (requestCode == 10086) {
            Bundle bundle = data.getBundleExtra(TextDecoder.decode(new byte[]{}, 241));
            String transNo = bundle.getString(TextDecoder.decode(new byte[]{}, 197));
            boolean success = bundle.getBoolean(StringDecoder.decode(new byte[]{}, 5));
            String status = bundle.getString(TextDecoder.decode(new byte[]{}, 177));
            bundle.getString(TextDecoder.decode(new byte[]{}, 206));
            if (success) {
                currentOrder.setStatus(0);
                currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 70));
                onPayResult(currentOrder);
                Logger.d(TextDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 49) + transNo);
            } else {
                if (TextDecoder.decode(new byte[]{}, 94).equals(status)) {
                    Logger.d(TextDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 153) + transNo);
                    currentOrder.setStatus(2);
                    currentOrder.setMessage(TextDecoder.decode(new byte[]{}, 3));
                } else {
                    Logger.d(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 84) + transNo);
                    currentOrder.setStatus(1);
                    currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 88));
                }
                onPayResult(currentOrder);
            }
        }
    }

    @Override
    public void pay(Activity activity, MediaConfig order) {
        needLoginCheck = true;

        int resultCode;
        if (!isInitialized()) {
            resultCode = -2;
            order.setStatus(resultCode);
            onPayResult(order);
            return;
        }

        XmlConfigParser.ConfigItem item = productConfig.findItem(
                order.getCount(),
                order.getFlags()
        );
        if (item == null) {
            resultCode = -3;
            order.setStatus(resultCode);
            onPayResult(order);
            return;
        }

        String itemName = item.getName();
        String itemValue = item.getValue();

        order.setTitle(itemName);
        order.setLabel(itemValue);

        currentOrder = order;

        new PayTask().startPay();
    }

    @Override
    public void onPayResult(MediaConfig order) {
        needLoginCheck = false;
        super.onPayResult(order);
    }

    @Override
    public void reportRoleInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName, String partyName, int vipLevel, int power, String extra) {
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, "" + roleLevel, roleName, "", ""));
    }

    public class PayTask {
        public ProgressDialog progressDialog;
        public String appId = GameSdkManager.sharedManager().readPluginString(StringDecoder.decode(new byte[]{}, 121));
        public String signKey;
        public String cpOrderNo;
        public String vivoSignature;

        public PayTask() {
            GameSdkManager.sharedManager().readPluginString(TextDecoder.decode(new byte[]{}, 135));
            signKey = GameSdkManager.sharedManager().readPluginString(StringDecoder.decode(new byte[]{}, 102));
            cpOrderNo = buildOrderId();
            if (cpOrderNo.length() >= 64) cpOrderNo = cpOrderNo.substring(0, 64 - 4);
            currentOrder.setSubtitle(cpOrderNo);

            double total = Double.parseDouble(formatAmount(currentOrder.getFlags()));

            vivoSignature = null;
        }

        public void startPay() {
            String openId = getCachedUserId();
            Logger.i(TextDecoder.decode(new byte[]{}, 184), TextDecoder.decode(new byte[]{}, 246) + openId);
            if (TextUtils.isEmpty(openId)) {
                Logger.i(TextDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 204));
                pendingPay = true;
                Logger.d(TextDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 239));
                AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), StringDecoder.decode(new byte[]{}, 100));
                VivoUnionSDK.login(AdSdkManager.sharedInstance().getActiveActivity());
                return;
            }
            progressDialog = ProgressDialog.show(AdSdkManager.sharedInstance().getContextForUi(), TextDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 207));
            final String notifyUrl = DeviceInfo.decryptValue(TextDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 71));
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    String openId = getCachedUserId();
                    HashMap<String, String> map = new HashMap<>();

                    map.put(TextDecoder.decode(new byte[]{}, 13), appId);
                    map.put(StringDecoder.decode(new byte[]{}, 142), cpOrderNo);
                    map.put(StringDecoder.decode(new byte[]{}, 132), "" + currentOrder.getFlags());
                    map.put(TextDecoder.decode(new byte[]{}, 221), currentOrder.getLabel());
                    map.put(TextDecoder.decode(new byte[]{}, 174), currentOrder.getLabel());
                    map.put(TextDecoder.decode(new byte[]{}, 2), notifyUrl);

                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.decode(new byte[]{}, 150), DeviceInfo.getPrimaryId());
                        object.put(StringDecoder.decode(new byte[]{}, 35), DeviceInfo.getSecondaryId());
                        object.put(TextDecoder.decode(new byte[]{}, 171), currentOrder.getStatus());
                        object.put(TextDecoder.decode(new byte[]{}, 45), currentOrder.getPath());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    map.put(TextDecoder.decode(new byte[]{}, 84), object.toString());
                    Logger.d(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 252) + object.toString());
                    vivoSignature = PaySigner.sign(map, signKey);
                    VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder().setProductName(currentOrder.getLabel()).setProductDesc(currentOrder.getLabel()).setCpOrderNo(cpOrderNo).setNotifyUrl(notifyUrl).setOrderAmount("" + currentOrder.getFlags()).setVivoSignature(vivoSignature).setAppId(appId).setExtInfo(object.toString()).setExtUid(openId).build();
                    Logger.e(TextDecoder.decode(new byte[]{}, 1), vivoPayInfo.toMapParams().toString());
                    setPaying(true);
                    VivoUnionSDK.payV2(AdSdkManager.sharedInstance().getActiveActivity(),
                            vivoPayInfo, VivoSdkHelper.this.payCallback);
                }
            }, 500L);
        }

        public final String formatAmount(int amount) {
            if (amount > 0 && amount < 10) {
                return StringDecoder.decode(new byte[]{}, 19) + amount;
            }
            if (amount >= 10 && amount < 100) {
                return TextDecoder.decode(new byte[]{}, 137) + amount;
            }
            if (amount >= 100) {
                int mu100 = amount / 100;
                int mu10 = amount % 100 / 10;
                int mu = amount % 10;
                return mu100 + TextDecoder.decode(new byte[]{}, 13) + mu10 + mu;
            }
            return StringDecoder.decode(new byte[]{}, 154);
        }
    }

    public final void initSdk(Activity activity) {
        boolean isPrivacyAgreed = AdSdkManager.sharedInstance().isPrivacyAccepted();
        int resultCode = SdkRuntime.getIntConfig(TextDecoder.decode(new byte[]{}, 49));
        Logger.d(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 99) + payStarted + TextDecoder.decode(new byte[]{}, 26) + isPrivacyAgreed);
        if (!isPrivacyAgreed) {
            if (!payStarted) {
                payStarted = true;
                currentActivity = activity;
                if (pollExecutor.isShutdown()) {
                    reportPayEvent(false, resultCode);
                    return;
                }
                checkTask = new ForegroundChecker(currentActivity, resultCode);
                ScheduledFuture poller = pollExecutor.scheduleWithFixedDelay(checkTask, 0L, 2000L, TimeUnit.MILLISECONDS);
                checkTask.setFuture(poller);
                exitProcess();
            }
        }
    }

    public final void openAppSettings() {
        Activity activity = AdSdkManager.sharedInstance().getActiveActivity();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 211));

        String scheme = TextDecoder.decode(new byte[]{}, 41);
        String pkg = activity.getPackageName();
        String prefix = StringDecoder.decode(new byte[]{}, 157);
        intent.setData(Uri.parse(scheme + pkg + prefix + activity.getPackageName()));
        intent.putExtra(TextDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 121));
        activity.startActivity(intent);
    }

    public static void reportPayEvent(Boolean success, Integer resultCode) {
        HashMap<String, String> eventMap = new HashMap<>();
        String eventName = StringDecoder.decode(new byte[]{}, 167);
        if (success != null)
            eventMap.put(TextDecoder.decode(new byte[]{}, 32), success ? TextDecoder.decode(new byte[]{}, 251) : StringDecoder.decode(new byte[]{}, 229));
        if (resultCode != null)
            eventMap.put(StringDecoder.decode(new byte[]{}, 152), "" + resultCode);
        String serialOrId = DeviceInfo.getBuildSerialOrId();
        eventMap.put(StringDecoder.decode(new byte[]{}, 105), serialOrId);
        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), eventName, eventMap);
    }

    @Override
    public String getChannelName() {
        return StringDecoder.decode(new byte[]{}, 165);
    }

    // Returns true unless the context is the main activity or the launcher activity.
    public boolean isNotGameActivity(Context context) {
        String mainActClass = AppConfig.getInstance().getMainActivityClass();
        String launcherActClass = findLauncherActivity(context);
        String currentActClass = "";
        if(context!=null)
            currentActClass = context.getClass().getName();
        Logger.d(TextDecoder.decode(new byte[]{}, 46), TextDecoder.decode(new byte[]{}, 131) + mainActClass + TextDecoder.decode(new byte[]{}, 214) + currentActClass + TextDecoder.decode(new byte[]{}, 83) + launcherActClass);

        boolean result = false;
        if (mainActClass.equals(currentActClass) || launcherActClass.equals(currentActClass)) {
            result = true;
        }
        Logger.d(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 145) + result);
        if (result) return false;
        return true;
    }


    public final String findLauncherActivity(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo pkgInfo = null;

        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            pkgInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pkgInfo == null) {
            return null;
        }

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 212), null);

        intent.addCategory(TextDecoder.decode(new byte[]{}, 16));
        intent.setPackage(pkgInfo.packageName);

        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo info : resolveInfoList) {
            Logger.d(StringDecoder.decode(new byte[]{}, 131), TextDecoder.decode(new byte[]{}, 92) + info);
        }
        ResolveInfo info = resolveInfoList.iterator().next();
        if (info != null) {
            return info.activityInfo.name;
        } else {
            return null;
        }
    }
}
