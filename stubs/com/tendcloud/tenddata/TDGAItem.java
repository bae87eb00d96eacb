// Stand-in for the TalkingData game analytics SDK's item events: they go to the log.
package com.tendcloud.tenddata;

public class TDGAItem {

    public static void onPurchase(String item, int number, double price) {
        TalkingDataGA.log("purchase " + item + " " + number + " " + price);
    }
}
