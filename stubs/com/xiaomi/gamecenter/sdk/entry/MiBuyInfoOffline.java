// Stand-in for the Xiaomi game center SDK's offline order, which no service reads here.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOffline {

    public void setCpOrderId(String cpOrderId) {
    }

    public void setProductCode(String productCode) {
    }

    public void setCount(int count) {
    }
}
