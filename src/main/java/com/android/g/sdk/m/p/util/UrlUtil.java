/*
 * Reports whether Android's URLUtil accepts a string as a URL.
 */
package com.android.g.sdk.m.p.util;

import android.webkit.URLUtil;

public final class UrlUtil {

    public static boolean isValid(String url) {
        return URLUtil.isValidUrl(url);
    }
}
