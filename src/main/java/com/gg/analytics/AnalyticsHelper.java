/*
 * Static facade that forwards level, reward, payment, item, page, sign-in and custom-event
 * tracking to the AnalyticsHub singleton. It holds no state, and each method is one delegation.
 * Methods that need a Context take it from AdSdkManager's shared instance rather than from the
 * caller.
 */
package com.gg.analytics;

import com.gg.analytics2.AnalyticsHub;

import app.sdk.host.AdSdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class AnalyticsHelper {

    public static void setPlayerLevel2(int level) {
        AnalyticsHub.getInstance().setPlayerLevel(level);
    }

    public static void startLevel2(String level) {
        AnalyticsHub.getInstance().startLevel(level);
    }

    public static void finishLevel2(String level, String score) {
        AnalyticsHub.getInstance().finishLevel(level, score);
    }

    public static void failLevel2(String level, String cause) {
        AnalyticsHub.getInstance().failLevel(level, cause);
    }

    public static void trackBonus(double amount, int currency) {
        AnalyticsHub.getInstance().bonus(amount, currency);
    }

    public static void trackBonusItem(String item, int itemAmount,
                                      double amount, int currency) {
        // Item-level reward overload: it adds an item name and count to the amount and currency
        // code sent by trackBonus.
        AnalyticsHub.getInstance().bonus(item, itemAmount, amount, currency);
    }

    public static void payWithCurrency(double realCurrencyAmount,
                                       double virtualCurrencyAmount, int paymentType) {
        AnalyticsHub.getInstance().pay(realCurrencyAmount, virtualCurrencyAmount, paymentType);
    }

    /**
     * Richer pay overload: it adds a currency type string and an order id, and the order id is
     * passed as a double. The virtual amount is an int here but a double in payWithCurrency.
     */
    public static void payWithOrder(double realCurrencyAmount, String currencyType,
                                    int virtualCurrencyAmount, double orderId, int paymentType) {
        AnalyticsHub.getInstance().pay(realCurrencyAmount, currencyType, virtualCurrencyAmount, orderId, paymentType);
    }

    public static void buyItem(String item, int itemAmount, double amount) {
        AnalyticsHub.getInstance().buy(item, itemAmount, amount);
    }

    public static void useItem(String item, int itemAmount,
                               double amount) {
        AnalyticsHub.getInstance().use(item, itemAmount, amount);
    }

    /**
     * Only the map's keys reach the hub, copied into a list in the map's iteration order, and the
     * values are dropped. An empty map sends an empty list, and a null map throws
     * NullPointerException at keySet.
     */
    public static void setFirstLaunchEvent2(HashMap<String, String> eventList) {
        Set<String> keySet = eventList.keySet();
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(keySet);
        AnalyticsHub.getInstance().setFirstLaunchEvent(AdSdkManager.sharedInstance().getContextForUi(), list);
    }

    /**
     * 统计自定义事件
     *
     * @param key 自定义事件，不含参数
     */
    public static void trackEvent(String key) {
        // The context comes from AdSdkManager's getContextForUi, so callers never pass one.
        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), key);
    }

    /**
     * 统计自定义事件以及参数
     *
     * @param key   自定义事件
     * @param value 参数
     */
    public static void trackEventWithParams(String key, HashMap<String, String> value) {
        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), key, value);
    }

    /**
     * 统计自定义事件以及参数和数值
     *
     * @param key             自定义事件
     * @param value           参数
     * @param numericValue 数值
     */
    public static void trackEventWithParamsAndValue(String key, HashMap<String, String> value, int numericValue) {
        // Routed to eventValue, not event, so the integer travels alongside the parameter map.
        AnalyticsHub.getInstance().eventValue(AdSdkManager.sharedInstance().getContextForUi(), key, value, numericValue);
    }

    /**
     * 统计自定义事件以及参数
     *
     * @param key   自定义事件
     * @param value 参数
     */
    public static void trackEventWithValue(String key, String value) {
        // Uses the event overload that takes a single String value instead of a map.
        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(), key, value);
    }

    public static void profileSignIn2(String uid) {
        AnalyticsHub.getInstance().profileSignIn(uid);
    }
    public static void profileSignInWithProvider(String provider, String uuid) {
        // Two-argument overload that qualifies the user id with a provider name.
        AnalyticsHub.getInstance().profileSignIn(provider, uuid);
    }
    public static void onPageStart2(String pageName) {
        AnalyticsHub.getInstance().onPageStart(pageName);
    }

    public static void onPageEnd2(String pageName) {
        AnalyticsHub.getInstance().onPageEnd(pageName);
    }

    public static void profileSignOff2() {
        AnalyticsHub.getInstance().profileSignOff();
    }
}
