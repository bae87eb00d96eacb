// Stand-in for the GS ad SDK's events at its entry point.
package gemstone.testlibrary.g.sdk.m.p;

public interface GSEventListener {
    void onAdsPrepared();

    void onAdsPrepareFailed(GSErrorCode code);

    void onAdsExposure();

    void onAdsClosed();

    void onAdsClicked();

    void getMsg(String msg);
}
