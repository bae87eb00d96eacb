// Stand-in for the GS ad SDK's ad events.
package com.android.g.sdk.m.p;

public interface GSEventListener {
    void onAdsPrepared();

    void onAdsPrepareFailed(GSErrorCode code);

    void onAdsExposure();

    void onAdsClosed();

    void onAdsClicked();
}
