// Stand-in for the Xiaomi game center SDK's kind of app.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
    offline
}
