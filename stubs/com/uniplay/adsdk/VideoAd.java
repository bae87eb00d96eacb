// Stand-in for the Uniplay video ad SDK: no ad server; a loaded video is ready at once and plays for 15 s in a dialog that the player may close before its end.
package com.uniplay.adsdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class VideoAd {
    private static final VideoAd instance = new VideoAd();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private VideoAdListener listener;
    private boolean ready;

    public static VideoAd getInstance() {
        return instance;
    }

    public void init(Context context, String appId, VideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadVideoAd() {
        ready = true;
        listener.onVideoAdReady();
    }

    public void playVideoAd() {
        if (!ready) {
            listener.onVideoAdFailed("no video ready");
            return;
        }
        ready = false;
        final Dialog player = new Dialog(context);
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdComplete();
                player.dismiss();
            }
        };
        player.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(end);
                listener.onVideoAdClose();
            }
        });
        player.show();
        listener.onVideoAdStart();
        handler.postDelayed(end, 15000);
    }
}
