// Stand-in for the Uniplay video ad SDK's events.
package com.uniplay.adsdk;

public interface VideoAdListener {
    void onVideoAdStart();

    void onVideoAdReady();

    void onVideoAdProgress(int position, int duration);

    void onVideoAdFailed(String reason);

    void onVideoAdComplete();

    void onVideoAdClose();
}
