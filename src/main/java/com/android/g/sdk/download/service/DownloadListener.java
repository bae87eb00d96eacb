/*
 * Callback handed the URL of each download that begins.
 */
package com.android.g.sdk.download.service;

public interface DownloadListener {
    void onDownloadBegin(String url);
}
