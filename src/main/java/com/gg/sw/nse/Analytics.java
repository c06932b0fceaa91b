/*
 * Static wrappers that pass analytics events and payment records to the PluginManager singleton,
 * fetched anew on each call. The class keeps no state and cannot be instantiated.
 */
package com.gg.sw.nse;

import com.gg.plugins.PluginManager;

import java.util.HashMap;

public final class Analytics {
    private Analytics() {}
    public static native void LZOctIkVZmq();

    public static void trackEvent(String event, String label) {
        PluginManager.getInstance().event(event, label);
    }

    public static void trackEventWithMap(String event, HashMap<String, String> params) {
        PluginManager.getInstance().event(event, params);
    }

    /**
     * pay2 uses the shorter pay overload; payWithProduct also passes a product id and quantity.
     */
    public static void pay2(double price, double currencyAmount, int paySource) {
        PluginManager.getInstance().pay(price, currencyAmount, paySource);
    }

    public static void payWithProduct(double price, String productId, int quantity, double currencyAmount, int paySource) {
        PluginManager.getInstance().pay(price, productId, quantity, currencyAmount, paySource);
    }
}
