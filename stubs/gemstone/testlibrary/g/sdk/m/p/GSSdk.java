// Stand-in for the GS ad SDK's entry point: no ad server, so it has no event for its listeners.
package gemstone.testlibrary.g.sdk.m.p;

import android.app.Activity;

public class GSSdk {

    public static void init(Activity activity, String appId, String channelId) {
    }

    public static void addListener(GSEventListener listener) {
    }
}
