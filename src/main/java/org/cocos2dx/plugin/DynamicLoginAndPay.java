/*
 * Bridges plugin login, payment, logout and user-center calls to the hosting Activity, which must
 * implement ITemplateThirdPlatform: each request is cast and forwarded to it. Outcomes come back
 * through the static loginResult, payResult and onLogout, which pass them to InterfaceDynamic with
 * the static adapter instance. Login state is kept as an int flag in private SharedPreferences:
 * loginResult and onLogout write it and isLogined reads it. Each static callback reads mContext or
 * mAdapter, which only the constructor sets, so an adapter must be built before any callback
 * fires. Player role data lives in _playInfo and is rebuilt by configDeveloperInfo and by every
 * payment request.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import java.util.Hashtable;

public class DynamicLoginAndPay implements InterfaceDynamic.DynamicAdapter {
  enum DOWNJOY_ERROR_CODE {
    CANCEL_LOGIN, SYSTEM_ERROR,
  }

  private static final String TAG = DynamicLoginAndPay.class.getSimpleName();
  private static Activity mContext = null;

  private static boolean bDebug = false;
  private static DynamicLoginAndPay mAdapter = null;
  /**
   * The preferences file name is Package.toString() (which begins with "package ") joined directly
   * to the simple class name, with no separator.
   */
  private static final String SharedPreferenceStr = DynamicLoginAndPay.class
      .getPackage() + DynamicLoginAndPay.class.getSimpleName();
  private static final String SharedPreferenceLogined = "Logined";
  private static boolean isPaying = false;
  private PlayerInfo _playInfo;

  protected static void LogD(String msg) {
    if (bDebug) {
      Log.d(TAG, msg);
    }
  }

  protected static void LogE(String msg, Exception e) {
    Log.e(TAG, msg, e);
    e.printStackTrace();
  }

  public static void loginResult(int code, String msg, String uin, String uid) {
    // Only code 0 stores 1. Any other code, such as the 1 sent when the network is down, stores 0
    // and so logs the user out.
    int logined = (code == 0) ? 1 : 0;
    SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
        SharedPreferenceStr, Activity.MODE_PRIVATE);
    Editor editor = mSharedPreferences.edit();
    editor.putInt(SharedPreferenceLogined, logined);
    // commit writes synchronously, so the value is on disk before the listener below runs.
    editor.commit();
    // The flag is stored before the listener is notified, so isLogined inside the callback is
    // current.
    InterfaceDynamic.onLoginResult(mAdapter, code, msg, uin, uid);
    LogD("result=" + code + ", msg=" + msg);
  }

  public static void payResult(int ret, String msg) {
    InterfaceDynamic.onPayResult(getmAdapter(), ret, msg);
    LogD("result : " + ret + " msg : " + msg);
  }

  public static void onLogout() {
    SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
        SharedPreferenceStr, Activity.MODE_PRIVATE);
    Editor editor = mSharedPreferences.edit();
    // Clears the flag before notifying.
    editor.putInt(SharedPreferenceLogined, 0);
    editor.commit();
    InterfaceDynamic.onLogout(getmAdapter());
  }

  @Override
  public boolean isLogined() {
    Log.d(TAG, "isLogined");
    SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
        SharedPreferenceStr, Activity.MODE_PRIVATE);
    // A flag that was never written defaults to 0, so a fresh install reports not logged in.
    int logined = mSharedPreferences.getInt(SharedPreferenceLogined, 0);
    return logined == 1;
  }

  public DynamicLoginAndPay(Context context) {
    Log.d(TAG, "Context");
    // Replaces the static Activity and adapter used by all static callbacks.
    mContext = (Activity) context;
    setmAdapter(this);
  }

  @Override
  public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
    final String roleName = cpInfo.get("roleName");
    final String roleLevel = cpInfo.get("roleLevel");
    final String zoneId = cpInfo.get("zoneId");
    final String zoneName = cpInfo.get("zoneName");
    Log.d(TAG, "roleName -" + roleName + ", roleLevel -" + roleLevel
        + ", zoneId -" + zoneId + ", zoneName -" + zoneName);

    // A later payForProduct replaces this object, so role data from the most recent call wins.
    _playInfo = new PlayerInfo();

    _playInfo.setRoleName(roleName);
    _playInfo.setRoleLevel(roleLevel);
    _playInfo.setZoneId(zoneId);
    _playInfo.setZoneName(zoneName);
  }

  public boolean checkNetwork() {

    // Unlike login and payForProduct, which use networkReachable, this check goes through APNUtil
    // and may show a blocking dialog.
    if (!APNUtil.isNetworkAvailable(mContext)) {

      final AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
      ab.setMessage("网络未连接,请设置网络");

      // Set listeners for buttons
      ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {

          final Intent intent = new Intent(Settings.ACTION_SETTINGS);

          mContext.startActivityForResult(intent, 0);

        }
      });
      ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
          System.exit(0);
        }
      });

      ab.show();

      return false;

    }
    return true;

  }

  @Override
  public int getPluginAbility() {
    return 4;
  }

  @Override
  public String getSDKVersion() {
    return "Unknown version";
  }

  @Override
  public void init() {
    ((ITemplateThirdPlatform)mContext).tpStartToInitSDK();
  }

  @Override
  public void enterUserCenter() {
    ((ITemplateThirdPlatform)mContext).tpEnterUserCenter();
  }

  @Override
  public void login() {
    if (!networkReachable()) {
      // Fails synchronously on the caller's thread: it stores the logged-out flag and notifies the
      // listener without reaching the platform.
      loginResult(1, "Network not reachable!", null, null);
    } else {
      PluginWrapper.runOnMainThread(new Runnable() {

        @Override
        public void run() {
          // tpLogin is given a new, empty AccountInfo on the main thread.
          AccountInfo info = new AccountInfo();
          ((ITemplateThirdPlatform)mContext).tpLogin(info);
        }
      });
    }
  }

  private boolean networkReachable() {
    boolean bRet = false;
    try {
      ConnectivityManager conn = (ConnectivityManager) mContext
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo netInfo = conn.getActiveNetworkInfo();
      // With no active network the result is false. Any exception is logged and also leaves bRet
      // false.
      if (netInfo == null) {
        bRet = false;
      } else {
        bRet = netInfo.isAvailable();
      }
    } catch (Exception e) {
      LogE("Fail to check network status", e);
    }
    LogD("NetWork reachable : " + bRet);
    return bRet;
  }

  @Override
  public void payForProduct(Hashtable<String, String> info) {
    // info must not be null, since toString here would throw NullPointerException.
    LogD("payForProduct invoked " + info.toString());
    if (!networkReachable()) {
      payResult(1, "网络不可用");
      return;
    }

    final Hashtable<String, String> curProductInfo = info;
    // Payment is built and sent on the GL thread, whereas login is posted to the main thread.
    PluginWrapper.runOnGLThread(new Runnable() {

      @Override
      public void run() {
        final PayInfo payInfo = new PayInfo();
        String server = curProductInfo.get("loginServer");
        // A missing or non-numeric productPrice throws inside this runnable. For example, "6"
        // parses to 6.0, and setProductPrice then receives "6.0".
        Float amount = Float.parseFloat(curProductInfo.get("productPrice"));
        String productName = curProductInfo.get("productName");
        String productID = curProductInfo.get("productId");
        String productDesc = curProductInfo.get("productDesc");
        String orderID = curProductInfo.get("order_id");
        String waresID = curProductInfo.get("waresid");
        String exchangeRate = curProductInfo.get("exchangrate");
        Log.d(TAG, "orderID -" + orderID + ", amount -" + amount
            + ", productName =" + productName + ", server =" + server
            + ", wares id =" + waresID);
        payInfo.setProductName(productName);
        payInfo.setProductPrice(amount.toString());
        payInfo.setServerURL(server);
        payInfo.setOrderID(orderID);
        payInfo.setWaresID(waresID);
        payInfo.setProductID(productID);
        payInfo.setProductDesc(productDesc);
        payInfo.setExchangeRate(exchangeRate);

        String roleName = curProductInfo.get("roleName");
        String roleLevel = curProductInfo.get("roleLevel");
        String zoneId = curProductInfo.get("zoneId");
        String zoneName = curProductInfo.get("zoneName");
        String roleID = curProductInfo.get("roleId");
        Log.d(TAG, "roleName -" + roleName + ", roleLevel -" + roleLevel
            + ", zoneId -" + zoneId + ", zoneName -" + zoneName);
        // Overwrites role data set by configDeveloperInfo; roleId is only ever set here.
        DynamicLoginAndPay.this._playInfo = new PlayerInfo();
        DynamicLoginAndPay.this._playInfo.setRoleName(roleName);
        DynamicLoginAndPay.this._playInfo.setRoleLevel(roleLevel);
        DynamicLoginAndPay.this._playInfo.setZoneId(zoneId);
        DynamicLoginAndPay.this._playInfo.setZoneName(zoneName);
        DynamicLoginAndPay.this._playInfo.setRoleID(roleID);

        // Any non-null value opens the user center, whatever its content, before the payment is
        // passed to tpPay.
        if( null != curProductInfo.get("usercenter")){
          ((ITemplateThirdPlatform)mContext).tpgotoUsercenter();
        }

        // The rebuilt player info travels with the payment.
        payInfo.setPlayInfo(DynamicLoginAndPay.this._playInfo);
        ((ITemplateThirdPlatform)mContext).tpPay(payInfo);
      }

    });
  }

  @Override
  public void setDebugMode(boolean debug) {
    bDebug = debug;

  }

  @Override
  public void share(Hashtable<String, String> info) {

  }

  @Override
  public void logout() {
    ((ITemplateThirdPlatform)mContext).tpLogout();
  }

  /**
   * Clears the stored login flag and then notifies the listener, the same as onLogout.
   */
  public static void nativeInvokeLogout() {
    onLogout();
  }

  /**
   * Returns null until a constructor has run.
   */
  public static DynamicLoginAndPay getmAdapter() {
    return mAdapter;
  }

  public static void setmAdapter(DynamicLoginAndPay mAdapter) {
    DynamicLoginAndPay.mAdapter = mAdapter;
  }

  /**
   * The bCustomPos flag is passed through unchanged to the platform.
   */
  @Override
  public void showSuspensionFrame(boolean bCustomPos) {
    ((ITemplateThirdPlatform)mContext).tpshowSuspensionFrame(bCustomPos);
  }

  @Override
  public void haveEnteredLoginInterface(boolean entered) {
    ((ITemplateThirdPlatform)mContext).tphaveEnteredLoginInterface(entered);
  }
}
