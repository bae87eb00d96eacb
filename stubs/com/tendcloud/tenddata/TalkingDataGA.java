// Stand-in for the TalkingData game analytics SDK: no server; each event goes to the log under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class TalkingDataGA {

    static void log(String event) {
        Log.i("TalkingData", event);
    }

    public static void init(Context context, String appId, String channelId) {
        log("init " + appId + " " + channelId);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onPause(Context context) {
        log("pause");
    }

    public static void onResume(Context context) {
        log("resume");
    }
}
