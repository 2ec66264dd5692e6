/*
 * Connects a LingQian reward SDK to the plugin's DynamicAdapter interface. The constructor stores
 * the hosting Activity and this instance in static fields, so the most recently built adapter is
 * the one every static member sees. configDeveloperInfo must come after construction, because it
 * hands that Activity plus the APP_KEY and APP_SECRET entries to LingQian.init. enterStore then
 * opens the SDK's reward store. checkNetwork can block the user with a dialog that leads to system
 * settings or ends the process, and setDebugMode switches LogD output on or off.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.lingqian.sdk.api.LingQian;

import java.util.Hashtable;

public class DynamicLingQianGame implements InterfacePinMoney.DynamicAdapter {
    enum DOWNJOY_ERROR_CODE {
        CANCEL_LOGIN, SYSTEM_ERROR,
    }

    private static final String TAG = "DynamicDownJoyGame";
    /**
     * Shared by all instances and overwritten by each constructor call; it must be an Activity
     * because the dialog and startActivityForResult need one.
     */
    private static Activity mContext = null;

    private static boolean bDebug = false;
    private static DynamicLingQianGame mAdapter = null;
    private static boolean isPaying = false;
    private static boolean isLogining = false;

    /**
     * LogD prints only after setDebugMode(true), while LogE below always logs.
     */
    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(TAG, msg);
        }
    }

    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    public DynamicLingQianGame(Context context) {

        Log.d(TAG, "(final Context context)");

        // A Context that is not an Activity makes this cast throw ClassCastException.
        mContext = (Activity) context;
        mAdapter = this;
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {

        // A missing key gives null, and that null is passed straight to LingQian.init.
        final String appKey = cpInfo.get("APP_KEY");
        final String appSecret = cpInfo.get("APP_SECRET");
        Log.d(TAG, "appKey -" + appKey);
        LingQian.init(mContext, appKey, appSecret);

    }

    public boolean checkNetwork() {

        // The method returns false at once, without waiting for the dialog; the user's button
        // choice never changes the return value.
        if (!APNUtil.isNetworkAvailable(mContext)) {


            final AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
            ab.setMessage("网络未连接,请设置网络");

            // Set listeners for buttons
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    final Intent intent = new Intent(Settings.ACTION_SETTINGS);

                    // Request code 0 reports the settings screen's result to the hosting
                    // Activity's onActivityResult.
                    mContext.startActivityForResult(intent, 0);

                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    // Ends the whole process, not only the dialog or the plugin.
                    System.exit(0);
                }
            });

            ab.show();

            return false;

        }
        return true;

    }

    @Override
    public void setDebugMode(boolean debug) {
        bDebug = debug;

    }

    public void logout() {

        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
            }

        });
    }

    @Override
    public String getSDKVersion() {

        return null;
    }



    @Override
    public int getPluginAbility() {


        return 0;
    }


    @Override
    public void enterStore() {

        Log.d(TAG, "enterStore");
        // Called on the caller's thread, with no post to the main thread.
        LingQian.gotoRewardStore();
    }
}
