// Stand-in for the SingleData analytics SDK: no server; each event goes to the log under the tag "SingleData".
package com.android.xlw.singledata.sdk;

import android.content.Context;
import android.util.Log;

public class SingleDataApi {
    private static final SingleDataApi instance = new SingleDataApi();

    public static SingleDataApi getInstance() {
        return instance;
    }

    private void log(String event) {
        Log.i("SingleData", event);
    }

    public void isDebug(boolean debug) {
        log("debug " + debug);
    }

    public void init(Context context) {
        log("init");
    }

    public void onLoginStart() {
        log("login start");
    }

    public void onPause(Context context) {
        log("pause");
    }

    public void onResume(Context context) {
        log("resume");
    }

    public void onConsume(String goods, String count, String reason, String remaining) {
        log("consume " + goods + " " + count + " " + reason + " " + remaining);
    }

    public void onBeginMission(String missionId) {
        log("mission begin " + missionId);
    }

    public void onFailedMission(String cause, String missionId) {
        log("mission failed " + missionId + " " + cause);
    }

    public void onEixtGame() {
        log("exit game");
    }
}
