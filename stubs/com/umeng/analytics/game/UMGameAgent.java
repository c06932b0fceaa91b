package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's game analytics agent (the vendor SDK can't be had): called members only.
 * It sends nothing; each call is kept as one line of text in {@link #calls}, readable by a try or test
 * ("pay money coin source", "startLevel name", ...), and the player level in {@link #playerLevel}.
 */
public class UMGameAgent {
    public static final List<String> calls = new ArrayList<>();
    public static boolean initialized;
    public static int playerLevel;

    private static synchronized void keep(String call) {
        calls.add(call);
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void pay(double money, double coin, int source) {
        keep("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        keep("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void buy(String item, int number, double price) {
        keep("buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        keep("use " + item + " " + number + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        keep("bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        keep("bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static void startLevel(String level) {
        keep("startLevel " + level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel " + level);
    }

    public static void failLevel(String level) {
        keep("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
    }
}
