// Stand-in for the LingQian reward-store ad SDK: it keeps and logs what it is given and logs that
// the store opens; no store is shown and nothing is sent.
package com.lingqian.sdk.api;

import android.app.Activity;
import android.util.Log;

public class LingQian {
    private static final String TAG = "LingQian";
    private static String appKey;

    public static void init(Activity activity, String key, String secret) {
        appKey = key;
        Log.d(TAG, "init " + activity.getClass().getName() + " appKey=" + key + " appSecret=" + secret);
    }

    public static void gotoRewardStore() {
        Log.d(TAG, appKey == null ? "reward store: not initialised" : "reward store opens for appKey=" + appKey);
    }
}
