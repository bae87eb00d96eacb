/*
 * Thin pass-through to Android Log at debug and info levels, keeping the caller's tag.
 */
package com.android.g.sdk.m.p.util;

import android.util.Log;

public final class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
