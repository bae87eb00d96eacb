// Stand-in for the Xiaomi game center SDK's app settings, which no service reads here.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {

    public void setAppId(String appId) {
    }

    public void setAppKey(String appKey) {
    }

    public void setAppType(MiAppType appType) {
    }
}
