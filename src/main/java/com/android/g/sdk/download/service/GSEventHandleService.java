/*
 * Requests tracker URLs in the background: when the start intent's "bundle" has action 1, each URL
 * in its "trackerUrl" list is fetched once on a new thread and the response code or failure is
 * logged; every start then stops the service for its own id.
 */
package com.android.g.sdk.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.g.sdk.m.p.util.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class GSEventHandleService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Bundle bundle = intent.getBundleExtra("bundle");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bundle.getInt("action") == 1) {
                    for (String url : bundle.getStringArrayList("trackerUrl")) {
                        // A per-URL try lets a malformed entry fail alone while the loop goes on.
                        try {
                            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                            LogUtil.debug("GSEventHandleService", "tracker " + url + " " + connection.getResponseCode());
                            connection.disconnect();
                        } catch (Exception e) {
                            LogUtil.info("GSEventHandleService", "tracker " + url + " failed: " + e);
                        }
                    }
                }
                // Stops only if no later start has arrived, so overlapping starts each finish
                // their own list.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
