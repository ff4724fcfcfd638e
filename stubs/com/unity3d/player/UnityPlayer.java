// Stand-in for the Unity engine's player: no engine runs here. It keeps the current activity and
// logs each message meant for the game as one line at tag "Unity": "object.method payload".
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        // Only logs, where Unity calls that method on the named game object.
        Log.i("Unity", gameObject + "." + method + " " + payload);
    }
}
