// Stand-in for TalkingData's ad-tracking SDK: each call logs what it was given; nothing is sent.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingDataAppCpa";

    public static void init(Context context, String appKey, String channelId) {
        Log.d(TAG, "init " + context.getPackageName() + " appKey=" + appKey + " channelId=" + channelId);
    }

    public static void onLogin(String account) { Log.d(TAG, "onLogin " + account); }

    public static void onRegister(String account) { Log.d(TAG, "onRegister " + account); }

    public static void onPay(String account, String orderId, int amount, String currency) {
        Log.d(TAG, "onPay account=" + account + " orderId=" + orderId + " amount=" + amount + " currency=" + currency);
    }

    public static void onCustEvent1() { Log.d(TAG, "onCustEvent1"); }
    public static void onCustEvent2() { Log.d(TAG, "onCustEvent2"); }
    public static void onCustEvent3() { Log.d(TAG, "onCustEvent3"); }
    public static void onCustEvent4() { Log.d(TAG, "onCustEvent4"); }
    public static void onCustEvent5() { Log.d(TAG, "onCustEvent5"); }
    public static void onCustEvent6() { Log.d(TAG, "onCustEvent6"); }
    public static void onCustEvent7() { Log.d(TAG, "onCustEvent7"); }
    public static void onCustEvent8() { Log.d(TAG, "onCustEvent8"); }
    public static void onCustEvent9() { Log.d(TAG, "onCustEvent9"); }
    public static void onCustEvent10() { Log.d(TAG, "onCustEvent10"); }
}
