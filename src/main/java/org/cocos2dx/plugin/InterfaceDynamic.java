/*
 * Carries adapter results back to native code: each static on* method reads the adapter's runtime
 * class name on the calling thread, then posts a Runnable through PluginWrapper.runOnGLThread that
 * logs and calls the matching native method. The class name is the only identity of the adapter
 * passed across, so the native side sees strings and numbers, never the object. Nothing here is
 * synchronous: the native call happens only after the queued job runs, which is why the tests idle
 * the main looper before reading the logs.
 */
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

/**
 * The engine's plug-in protocol for sign-in and pay. Results are handed, with the adapter's class
 * name, to the native game (libgame) on the GL thread.
 */
public class InterfaceDynamic {
    /**
     * The simple class name, so log lines carry the tag InterfaceDynamic; the tests read results
     * by that tag, and renaming the class changes it.
     */
    private static final String TAG = InterfaceDynamic.class.getSimpleName();

    /**
     * The plug-in surface DynamicLoginAndPay answers; its class name is what appears in every
     * report below.
     */
    public interface DynamicAdapter {
        boolean isLogined();

        void configDeveloperInfo(Hashtable<String, String> cpInfo);

        int getPluginAbility();

        String getSDKVersion();

        void init();

        void enterUserCenter();

        void login();

        void payForProduct(Hashtable<String, String> info);

        void setDebugMode(boolean debug);

        void share(Hashtable<String, String> info);

        void logout();

        void showSuspensionFrame(boolean bCustomPos);

        void haveEnteredLoginInterface(boolean entered);
    }

    public static void onLoginResult(DynamicAdapter adapter, final int code, final String msg,
            final String uin, final String uid) {
        // Read before posting so the queued job holds only a String; a null adapter throws here on
        // the caller's thread and nothing is queued.
        final String className = adapter.getClass().getName();
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The tests compare this line whole, for example code=0 on a good sign-in and
                // code=1 or 2 with uin=null, uid=null on a failure; null strings print as null.
                Log.d(TAG, "onLoginResult " + className + " code=" + code + ", msg=" + msg
                        + ", uin=" + uin + ", uid=" + uid);
                nativeOnLoginResult(className, code, msg, uin, uid);
            }
        });
    }

    /**
     * ret is 0 for a paid order and 1 for the failures the tests see, such as no network.
     */
    public static void onPayResult(DynamicAdapter adapter, final int ret, final String msg) {
        final String className = adapter.getClass().getName();
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onPayResult " + className + " ret=" + ret + ", msg=" + msg);
                nativeOnPayResult(className, ret, msg);
            }
        });
    }

    /**
     * Carries no code or message; the tests count how many of these lines appear to count logout
     * reports.
     */
    public static void onLogout(DynamicAdapter adapter) {
        final String className = adapter.getClass().getName();
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // One line per report, so repeated logouts show as repeated identical lines.
                Log.d(TAG, "onLogout " + className);
                nativeOnLogout(className);
            }
        });
    }

    /**
     * JNI binds these by package, class and method name, so renaming or moving this class breaks
     * the link to the native library.
     */
    private static native void nativeOnLoginResult(String className, int code, String msg,
            String uin, String uid);

    private static native void nativeOnPayResult(String className, int ret, String msg);

    private static native void nativeOnLogout(String className);
}
