package com.gg.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gg.u.config.XmlConfigParser;

import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.config.ReportQueueManager;

/**
 * A channel plug-in (pay channel, pay popup ...) that GameSdkManager holds and finds by its
 * channel id (an order's position). It is installed once its product config has been read, and enabled once started.
 * Order results go back to the game through GameSdkManager.
 */
public abstract class BaseSdkPlugin {
    public boolean initialized = false;
    public boolean enabled = false;
    public XmlConfigParser productConfig = new XmlConfigParser();

    public int getChannelId() {
        return 0;
    }

    public int getPluginType() {
        return 0;
    }

    public String getChannelName() {
        return "";
    }

    public boolean init(Context context) {
        if (checkReady(context)) {
            onReady();
            return true;
        }
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Reads the product config asset that the app's config names for the plug-in ("feeInfo" + channel id). */
    public boolean checkReady(Context context) {
        productConfig.parse(context, GameSdkManager.sharedManager().readPluginString("feeInfo" + getChannelId()));
        return isInstalled(context);
    }

    public boolean isInstalled(Context context) {
        return productConfig.getXmlText() != null;
    }

    public void onReady() {
        GameSdkManager.sharedManager().notifyPluginReady(this);
        startPlugin();
    }

    public void startPlugin() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable(Context context) {
        return isEnabled();
    }

    public XmlConfigParser getFeeInfo() {
        return productConfig;
    }

    /** A plug-in that does not pay itself offers its choice of channels. */
    public void pay(Activity activity, MediaConfig order) {
        showPopup(activity, order);
    }

    /** An order with a trade id but no pay answer yet (status below 0) is kept and re-checked. */
    public void onPayResult(MediaConfig order) {
        if (order.getStatus() < 0 && !TextUtils.isEmpty(order.getSubtitle())) {
            ReportQueueManager.getInstance().saveRecord(order);
            ReportQueueManager.getInstance().scheduleFlush();
        }
        GameSdkManager.sharedManager().queueOrder(order);
    }

    public void showPopup(Activity activity, MediaConfig order) {
        order.setStatus(-2);
        finishPopup(order);
    }

    public void finishPopup(MediaConfig order) {
        GameSdkManager.sharedManager().queueOrder(order);
    }

    public void reportRoleInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName,
                               String partyName, int vipLevel, int power, String extra) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
