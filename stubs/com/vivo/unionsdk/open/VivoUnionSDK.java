package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo union SDK (sign-in and billing service; not available outside the vivo
 * store). Plain: it keeps what it is given so a try can read it. Sign-in reports no login (the
 * cancel callback) unless a test or try has set an account with {@link #setAccount}; billing
 * answers unpaid unless a test's own call to {@link #setNextPaymentPaid} or {@link #addMissedOrder}
 * makes a payment paid. Callbacks arrive on the main thread.
 */
public class VivoUnionSDK {
    /** Result code of a payment that was not paid. */
    public static final int UNPAID = 1;

    public static String appId;
    public static VivoConfigInfo configInfo;
    public static boolean privacyAgreed;
    public static VivoAccountCallback accountCallback;
    public static MissOrderEventHandler missOrderHandler;
    public static String[] account;
    public static boolean[] realName;
    public static int realNameAge;
    public static boolean nextPaymentPaid;
    public static VivoPayInfo lastPayInfo;
    public static VivoRoleInfo lastRoleInfo;
    public static int loginCount;
    public static final List<OrderResultInfo> missedOrders = new ArrayList<>();
    public static final List<String> completedOrders = new ArrayList<>();

    /** Test or try: the next sign-in succeeds with this account. */
    public static void setAccount(String uid, String username, String openId) {
        account = new String[]{uid, username, openId};
    }

    /** Test or try: the real-name query answers with these values. */
    public static void setRealName(boolean verified, int age) {
        realName = new boolean[]{verified};
        realNameAge = age;
    }

    /** Test: the next payV2 is answered paid. */
    public static void setNextPaymentPaid() {
        nextPaymentPaid = true;
    }

    /** Test: a paid order that was never delivered, answered by queryMissOrderResult. */
    public static void addMissedOrder(OrderResultInfo order) {
        missedOrders.add(order);
    }

    public static void reset() {
        appId = null;
        configInfo = null;
        privacyAgreed = false;
        accountCallback = null;
        missOrderHandler = null;
        account = null;
        realName = null;
        realNameAge = 0;
        nextPaymentPaid = false;
        lastPayInfo = null;
        lastRoleInfo = null;
        loginCount = 0;
        missedOrders.clear();
        completedOrders.clear();
    }

    public static void initSdk(Context context, String id, boolean debug, VivoConfigInfo info) {
        appId = id;
        configInfo = info;
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        loginCount++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accountCallback == null) {
                    return;
                }
                if (account != null) {
                    accountCallback.onVivoAccountLogin(account[0], account[1], account[2]);
                } else {
                    accountCallback.onVivoAccountLoginCancel();
                }
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        if (realName != null) {
            callback.onGetRealNameInfoSucc(realName[0], realNameAge);
        } else {
            callback.onGetRealNameInfoFailed();
        }
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult("");
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        lastPayInfo = payInfo;
        final boolean paid = nextPaymentPaid;
        nextPaymentPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String cpOrderNo = payInfo.params.get("cpOrderNumber");
                String transNo = paid ? "T" + cpOrderNo : "";
                callback.onVivoPayResult(paid ? 0 : UNPAID,
                        new OrderResultInfo(cpOrderNo, payInfo.params.get("orderAmount"), transNo));
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        if (missOrderHandler != null && !missedOrders.isEmpty()) {
            missOrderHandler.process(new ArrayList<>(missedOrders));
        }
    }

    public static void reportOrderComplete(List<String> transNos, boolean delivered) {
        completedOrders.addAll(transNos);
        for (int i = missedOrders.size() - 1; i >= 0; i--) {
            if (transNos.contains(missedOrders.get(i).getTransNo())) {
                missedOrders.remove(i);
            }
        }
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
