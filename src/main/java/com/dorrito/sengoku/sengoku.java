/*
 * Cocos2d-x activity that hosts the game, loads its native library and implements the
 * third-platform plugin interface by forwarding each tp call to a ThirdPlatformHandler. onCreate
 * stores itself in a static field before building that handler, so the static helpers and the
 * handler have an activity to work with. Lifecycle callbacks are passed on to the handler after
 * the superclass call. Static helpers manage a single overlay EditText on the main thread and send
 * TalkingData CPA events. onResume turns the one-shot push flags into DeviceModule state.
 */
package com.dorrito.sengoku;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugin.AccountInfo;
import org.cocos2dx.plugin.ITemplateThirdPlatform;
import org.cocos2dx.plugin.PayInfo;
import org.cocos2dx.plugin.PluginWrapper;

public class sengoku extends Cocos2dxActivity implements ITemplateThirdPlatform{
	
    private final static String TAG = sengoku.class.getSimpleName();
	
    
    /**
     * Static reference to the current activity instance, read by every static helper; onCreate
     * replaces it with the newest instance.
     */
    private static sengoku mContext = null;
    
    static {
    	// Runs when the class loads, so the native "game" library is available before onCreate.
    	System.loadLibrary("game");
    }
    
    private ThirdPlatformHandler _CustomHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,"onCreate");
		DeviceModule.setContext(this);
		
		mContext = this;

		// The handler must exist before doOnCreate and before any tp call, because all of those
		// dereference get_CustomHandler().
		set_CustomHandler(new ThirdPlatformHandler(mContext));
		//若游戏在推送页面所在的Activity中，则需设置如下静态变量：
		PushReward.mainActivity = this;
		PushOthers.mainActivity = this;
		PushVerify.mainActivity = this;
		
		// Initializes the platform SDK through ThirdPlatformHandler.initApp.
		get_CustomHandler().doOnCreate();
		
	}
	
	//获取应用名称
	  public String getApplicationName() {
        // Looks up this package's ApplicationInfo and returns its label from the PackageManager.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
	
	@Override protected void onPause() {
		 super.onPause();
		 
		 get_CustomHandler().doOnPause();
	}
	
	@Override protected void onResume() {
		 super.onResume();
		 // Both flags are cleared first, so a push flag from an earlier resume never carries over.
		 DeviceModule.isFromPushReward = false;
		 DeviceModule.isFromPushVerify = false;
		 
		// Each isFromHere is a one-shot marker: it is cleared here and moved into DeviceModule for
		// this resume only.
		if (PushReward.isFromHere) {
			PushReward.isFromHere = false;
			DeviceModule.isFromPushReward = true;
		}
		if (PushVerify.isFromHere) {
			PushVerify.isFromHere = false;
			DeviceModule.isFromPushVerify = true;
		}
		 
		 get_CustomHandler().doOnResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 get_CustomHandler().doOnDestroy();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		get_CustomHandler().doOnStop();
	}
	
	 private static EditText mTextView=null;
	 
	public static void addTextView(final int x, final int y,final int width, final int height)
	 {
		 // Posted to the main thread so that the view is created and shown on the UI thread,
		 // whichever thread calls this.
		 PluginWrapper.runOnMainThread(new Runnable(){
				@Override
				public void run() {
					Log.d("addTextView", "point:x="+x+",y="+y+",width="+width+",height="+height);
					// A new EditText is made only when none exists or it belongs to an older
					// activity instance; otherwise the existing one is reused and the new position
					// and size are ignored.
					if (mTextView==null||mTextView.getContext()!=mContext) {
						mTextView=new EditText(mContext);
						mTextView.setHint("请输入内容");
						mTextView.setBackgroundColor(Color.TRANSPARENT);
						mTextView.setWidth(width);
						mTextView.setHeight(height);
						FrameLayout.LayoutParams layerParams=new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						layerParams.topMargin=y;
						layerParams.leftMargin=x;
						// The field sits at x,y through FrameLayout margins, on top of the
						// existing content.
						mContext.addContentView(mTextView, layerParams);
						
						
					}
					// Makes the field visible again after hideTextview or removeTextview.
					if (mTextView.getVisibility()==View.INVISIBLE||mTextView.getVisibility()==View.GONE) {
						mTextView.setVisibility(View.VISIBLE);

					}
					
				}});
		
	 };
	 
	public static void hideTextview()
	{
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				// INVISIBLE hides the field but keeps its layout space.
				mTextView.setVisibility(View.INVISIBLE);
			}});
			
	}
	public static void removeTextview()
	{
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				// GONE also drops the layout space, but the view stays attached, so addTextView
				// can show it again.
				mTextView.setVisibility(View.GONE);
			}});
	}
	public static String getTextviewString()
	{
		// Reads the text directly on the calling thread, without posting to the main thread.
		return mTextView.getText().toString();
	}
	public static void setTextviewString(final String string)
	{
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				mTextView.setText(string);
			}});
		
	}
	
	public static Context getContext() {
		return mContext;
	}

//::::::::::::::::::::::::::::::::::::::::::::::::::::

	/*********************************************************************************************************
	 * TalkingData:
	 *********************************************************************************************************/
	// 注册appkey
	
	public static void activiatedWithAppKey(String channelId){
		// Starts TalkingData CPA tracking with the given channel id.
		TalkingDataAppCpa.init(mContext, "YOUR_TALKINGDATA_APP_KEY",channelId);
	}

	// 登录事件
	public static void convertedWithAppKey(String appkey){
		TalkingDataAppCpa.onLogin(appkey);
	}

	// 注册成功 帐号
	public static void registerWithAccount(String account){
		TalkingDataAppCpa.onRegister(account);
	}

	// 自定义事件
	public static void onCustEvent(int event){
		// Only events 1 to 10 map to TalkingData custom events; any other number is ignored.
		switch (event) {
		case 1:
			TalkingDataAppCpa.onCustEvent1();
			break;
		case 2:
			TalkingDataAppCpa.onCustEvent2();
			break;
		case 3:
			TalkingDataAppCpa.onCustEvent3();
			break;
		case 4:
			TalkingDataAppCpa.onCustEvent4();
			break;
		case 5:
			TalkingDataAppCpa.onCustEvent5();
			break;
		case 6:
			TalkingDataAppCpa.onCustEvent6();
			break;
		case 7:
			TalkingDataAppCpa.onCustEvent7();
			break;
		case 8:
			TalkingDataAppCpa.onCustEvent8();
			break;
		case 9:
			TalkingDataAppCpa.onCustEvent9();
			break;
		case 10:
			TalkingDataAppCpa.onCustEvent10();
			break;

		default:
			break;
		}
	}

	// 已付费 
	// 发送已付费事件
	public void didPurchased (String productName, float price, String refId, String purchaseData, String dataSignature, String account){
		
		// The price is truncated to whole units, so 6.99 is reported as 6 CNY.
		TalkingDataAppCpa.onPay(account, refId, (int)price, "CNY");
	}
	
	//::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	@Override
	public void tpLogin(AccountInfo info) {
		// Every tp entry point forwards to the handler, which posts a message instead of acting at
		// once.
		get_CustomHandler().login(info);
	}

	@Override
	public void tpStartToInitSDK() {
		get_CustomHandler().startToInitSDK();
	}

	@Override
	public void tpgotoUsercenter() {
		
	}

	@Override
	public void tpEnterUserCenter() {
		
	}

	@Override
	public void tpPay(PayInfo info) {
		get_CustomHandler().processPay(info);
	}

	@Override
	public void tpLogout() {
	  get_CustomHandler().logout();
	}

	@Override
	public void tpshowSuspensionFrame(Boolean show) {
		get_CustomHandler().showSuspensionFrame(show);
	}

	@Override
	public void tphaveEnteredLoginInterface(Boolean entered) {
		get_CustomHandler().haveEnteredLoginInterface(entered);
	}
	
	public ThirdPlatformHandler get_CustomHandler() {
		return _CustomHandler;
	}

	public void set_CustomHandler(ThirdPlatformHandler _CustomHandler) {
		this._CustomHandler = _CustomHandler;
	}
	

}
