/*
 * Listens for two broadcasts. The custom "Download_Begin" action is forwarded to the
 * DownloadListener stored under the intent's "key" extra. On the system download-complete
 * broadcast, it queries DownloadManager for the finished download. A successful download first
 * fires the tracker URLs registered for its source URI. Then, if the local URI passes
 * UrlUtil.isValid, it opens the package installer on that URI and fires the install trackers. The
 * one shared instance holds the listener and tracker maps, so listeners and trackers must be
 * stored before the matching broadcast arrives.
 */
package com.android.g.sdk.download.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.android.g.sdk.m.p.util.LogUtil;
import com.android.g.sdk.m.p.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DownloadReceiver extends BroadcastReceiver {

    private DownloadReceiver() {
    }

    // Lazily created singleton
    private static class InstanceHolder {
        private static final DownloadReceiver instance = new DownloadReceiver();
    }

    public static DownloadReceiver getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Set by register and cleared by unregister, so unregisterReceiver runs only while a
     * registration is recorded.
     */
    private boolean downloadRegistered = false;
    /**
     * Keyed by the string that Download_Begin intents carry in their "key" extra; a second
     * addListener with the same key replaces the first.
     */
    private Map<String, DownloadListener> listeners = new HashMap<>();
    /**
     * Both tracker maps are keyed by the download's source URL and looked up by exact match
     * against DownloadManager's COLUMN_URI; the download-done list is sent on success, the install
     * list after the installer is started.
     */
    private Map<String, ArrayList<String>> downloadDoneTrackers = new HashMap<>();
    private Map<String, ArrayList<String>> installTrackers = new HashMap<>();

    public void addListener(String key, DownloadListener listener) {
        listeners.put(key, listener);
    }

    public void register(Context context) {
        downloadRegistered = true;
        IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadFilter.addCategory(Intent.CATEGORY_DEFAULT);
        downloadFilter.addAction("Download_Begin");
        // Registering through the application context keeps the receiver independent of the
        // lifetime of the calling component.
        context.getApplicationContext().registerReceiver(this, downloadFilter);
    }

    public void unregister(Context context) {
        if (downloadRegistered) {
            context.getApplicationContext().unregisterReceiver(this);
            downloadRegistered = false;
        }

        // unregister drops every listener but keeps both tracker maps, so listeners must be added
        // again after a later register.
        if (listeners != null && listeners.size() > 0) {
            listeners.clear();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        // Only the Download_Begin branch reads key.
        String key = intent.getStringExtra("key");
        if (intent.getAction().equals("Download_Begin")) {
            LogUtil.debug("DownloadReceiver", "download begin " + key);
            DownloadListener downloadListener = listeners.get(key);
            if (downloadListener != null) {
                downloadListener.onDownloadBegin(intent.getStringExtra("dUrl"));
            }
        }
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            LogUtil.debug("DownloadReceiver", "down load complete");
            // -1 is the fallback used when the broadcast carries no download id.
            long downloadId =
                    intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // Only the first matching row is read; failed or unfinished downloads skip every
            // report and only close the cursor.
            if (cursor != null && cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String downUrl = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_URI));
                    // Download-done trackers go out before the local URI is checked, so they fire
                    // even when no installer is opened.
                    reportDownloadDone(context, downUrl);
                    String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (UrlUtil.isValid(url)) {
                        LogUtil.info("DownloadReceiver", "install app url is " + url);
                        installApk(context, url);
                        reportInstall(context, downUrl);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Passes the URLs to GSEventHandleService in a bundle with action 1 under "trackerUrl"; a null
     * or empty list starts no service.
     */
    private void sendTrackers(Context context, ArrayList<String> trackers) {
        if (null != trackers && trackers.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 1);
            bundle.putStringArrayList("trackerUrl", trackers);
            Intent trackerIntent = new Intent(context,
                    GSEventHandleService.class);
            trackerIntent.putExtra("bundle", bundle);
            context.startService(trackerIntent);
        }
    }

    private void reportDownloadDone(Context context, String url) {
        LogUtil.debug("DownloadReceiver", "report download done");
        // A URL with no entry from putDownloadDoneTrackers only logs.
        ArrayList<String> trackers = downloadDoneTrackers.get(url);
        if (null != trackers && trackers.size() > 0) {
            sendTrackers(context, trackers);
        } else {
            LogUtil.debug("DownloadReceiver", "no download done tracker need report");
        }
    }

    private void reportInstall(Context context, String url) {
        LogUtil.debug("DownloadReceiver", "report install");
        ArrayList<String> trackers = installTrackers.get(url);
        if (null != trackers && trackers.size() > 0) {
            sendTrackers(context, trackers);
        } else {
            LogUtil.debug("DownloadReceiver", "no install done tracker need report");
        }
    }

    public void putDownloadDoneTrackers(String downUrl, ArrayList<String> trackers) {
        downloadDoneTrackers.put(downUrl, trackers);
    }

    public void putInstallTrackers(String downUrl, ArrayList<String> trackers) {
        installTrackers.put(downUrl, trackers);
    }

    /**
     * Opens the installer view with the APK MIME type; FLAG_ACTIVITY_NEW_TASK is needed because a
     * receiver's context is not an activity.
     */
    private final void installApk(Context context, String app) {
        Uri packageUri = Uri.parse(app);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(packageUri,
                "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }
}
