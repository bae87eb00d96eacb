// Stand-in for the Unity engine's player: no engine runs here, so a message to the scene goes to the log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Unity delivers this to the named scene object's method; here it is only logged.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
