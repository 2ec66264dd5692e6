// Stand-in for Baidu's Duoku sign-in and pay SDK, which is not rebuilt here. It keeps and logs
// what the game hands it and answers on the main looper, as the SDK's screens would: sign-in with
// the code a test set (until then 1106, the user closed the login), pay with an order that is not
// paid unless a test said so.
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.entry.DkBaseUserInfo;

public class DkPlatform {
    private static final String TAG = "DkPlatform";
    private static final DkPlatform instance = new DkPlatform();

    private DkPlatformSettings settings;
    private int screenOrientation;
    private DkProCallbackListener.OnUserLogoutLister logoutListener;
    private int loginCode = 1106;
    private DkBaseUserInfo userInfo;
    private boolean orderPaid = false;

    public static DkPlatform getInstance() {
        return instance;
    }

    public void init(Context context, DkPlatformSettings settings) {
        this.settings = settings;
        Log.d(TAG, "init " + context.getPackageName() + " appId=" + settings.appId
                + " appKey=" + settings.appKey + " category=" + settings.gameCategory);
    }

    public void dkSetScreenOrientation(int orientation) {
        screenOrientation = orientation;
        Log.d(TAG, "dkSetScreenOrientation " + (orientation == DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE ? "landscape" : orientation));
    }

    public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
        logoutListener = listener;
        Log.d(TAG, "dkSetOnUserLogoutListener " + (listener != null));
    }

    public void dkLogin(Activity activity, final DkProCallbackListener.OnLoginProcessListener listener) {
        final int code = loginCode;
        Log.d(TAG, "dkLogin " + activity.getClass().getName() + " answers " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginProcess(code);
            }
        });
    }

    public DkBaseUserInfo dkGetMyBaseInfo(Context context) {
        return userInfo;
    }

    public void dkUniPayForCoin(Activity activity, int rate, String productName, final String orderId,
            int amount, String extra, final DkProCallbackListener.OnExitChargeCenterListener listener) {
        final boolean paid = orderPaid;
        Log.d(TAG, "dkUniPayForCoin rate=" + rate + " productName=" + productName + " orderId=" + orderId
                + " amount=" + amount + " extra=" + extra + " paid=" + paid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.doOrderCheck(paid, orderId);
            }
        });
    }

    /** For tests: the answer the next sign-in gives, and the user it signs in. */
    public void setLoginAnswer(int code, String uid, String sessionId) {
        loginCode = code;
        userInfo = new DkBaseUserInfo(uid, sessionId);
    }

    /** For tests: whether the next order is paid. */
    public void setOrderPaid(boolean paid) {
        orderPaid = paid;
    }

    /** For tests: the user logs out in the SDK's own screens. */
    public void userLogout() {
        logoutListener.onUserLogout();
    }
}
