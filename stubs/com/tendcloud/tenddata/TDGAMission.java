// Stand-in for the TalkingData game analytics SDK's mission events: they go to the log.
package com.tendcloud.tenddata;

public class TDGAMission {

    public static void onBegin(String missionId) {
        TalkingDataGA.log("mission begin " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.log("mission failed " + missionId + " " + cause);
    }
}
