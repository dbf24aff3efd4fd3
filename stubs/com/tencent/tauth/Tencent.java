// Stand-in for the Tencent QQ open SDK's Tencent (not served): plain stand-in; the share to QQ is not done,
// only logged.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, Object listener) {
        // Only logs. The listener is ignored, while the real SDK hands the share to QQ.
        Log.i("Tencent", "shareToQQ(" + appId + ") not done by the stand-in: " + params);
    }
}
