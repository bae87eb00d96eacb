// Stand-in for the GS ad SDK's interstitial: no ad server; a loaded ad is ready once the call has returned, a shown one is exposed, then closed.
package com.android.g.sdk.m.p;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GSInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSEventListener listener;
    private boolean ready;
    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            ready = true;
            listener.onAdsPrepared();
        }
    };

    public GSInterstitial(Context context) {
    }

    public void setUnitID(String appId, String channelId) {
    }

    public void setEventListener(GSEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(prepared);
    }

    public boolean hasValidAd() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        listener.onAdsExposure();
        listener.onAdsClosed();
    }

    public void onDestory() {
        handler.removeCallbacks(prepared);
        ready = false;
    }
}
