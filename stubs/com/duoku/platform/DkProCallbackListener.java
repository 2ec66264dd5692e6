// Stand-in for the listeners of Baidu's Duoku sign-in and pay SDK, which is not rebuilt here.
package com.duoku.platform;

public class DkProCallbackListener {
    public interface OnLoginProcessListener {
        void onLoginProcess(int code);
    }

    public interface OnExitChargeCenterListener {
        void doOrderCheck(boolean needcheck, String orderid);
    }

    public interface OnUserLogoutLister {
        void onUserLogout();
    }
}
