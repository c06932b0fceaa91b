// Stand-in for Unity's com.unity3d.player.UnityPlayer: UnitySendMessage keeps each message it is sent
// (object, method, text) so a try or test can read them; currentActivity is the game activity.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    public static final List<String[]> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, method, message});
        }
    }
}
