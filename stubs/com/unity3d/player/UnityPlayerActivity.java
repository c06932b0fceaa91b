// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity: a plain Activity that tells
// UnityPlayer which activity is current (no engine, no view of its own).
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
