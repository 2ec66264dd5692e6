/*
 * Bridges the game's plugin login, pay and logout requests to the Duoku (Baidu) platform SDK.
 * Public entry points store their argument in a field and post a message code to _handler, so the
 * SDK calls always run on the thread that built this object. Login and pay results go back through
 * DynamicLoginAndPay, and a logout keeps re-sending onLogout on a growing delay until
 * haveEnteredLoginInterface(true) is reported. doOnCreate must run before login or pay, because it
 * calls initApp, which initializes the SDK and routes its own logout events into logout().
 */
package com.dorrito.sengoku;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;

import org.cocos2dx.plugin.AccountInfo;
import org.cocos2dx.plugin.DynamicLoginAndPay;
import org.cocos2dx.plugin.PayInfo;
import org.cocos2dx.plugin.Utility;

public class ThirdPlatformHandler {
	private final static String TAG = ThirdPlatformHandler.class.getSimpleName();
	
	private Context mContext;
	private PayInfo _payInfo;
	private AccountInfo _accountInfo;
	
	/**
	 * Set by haveEnteredLoginInterface and cleared on logout; while false, the logout retry loop
	 * keeps firing.
	 */
	private boolean haveReenterStartInterface = false;
	/**
	 * Delay in milliseconds before the next logout retry; each retry adds 5000 to it, and
	 * setLogined resets it to 2000.
	 */
	private int postDelayedReLogoutTime = 2000;
	
	
	//百度TD渠道号
	public static final String TDChannelID = "Baidu_1";
	
	/**
	 * Only recorded and logged when message 16 is handled.
	 */
	private boolean showSuspensionFrame = false;
	
	
	public ThirdPlatformHandler(Context context)
	{
		mContext = context;
	}

	private PayInfo get_payInfo() {
		return _payInfo;
	}
	
	private void set_payInfo(PayInfo _payInfo) {
		this._payInfo = _payInfo;
	}

	private AccountInfo get_accountInfo() {
		return _accountInfo;
	}

	private void set_accountInfo(AccountInfo _accountInfo) {
		this._accountInfo = _accountInfo;
	}

	/**
	 * The argument is ignored; the only effect is restarting the retry delay at 2000 ms.
	 */
	private void setLogined(boolean logined)
	{
		postDelayedReLogoutTime = 2000;
	}

	public boolean isHaveReenterStartInterface() {
		return haveReenterStartInterface;
	}

	public void setHaveReenterStartInterface(boolean haveReenterStartInterface) {
		this.haveReenterStartInterface = haveReenterStartInterface;
	}
	
	//处理支付事件
	public void processPay(PayInfo info)
	{
		set_payInfo(info);
		// The PayInfo is stored before posting, because startPay reads _payInfo when message 2 is
		// handled.
		_handler.sendEmptyMessage(2);
	}
	
	//处理注销事件
	public void logout()
	{
		_handler.sendEmptyMessage(8);
	}
	
	//登录
	public void login(AccountInfo info)
	{
		// Message 1 leads to startLogin; the stored AccountInfo itself is not read there.
		set_accountInfo(info);
		_handler.sendEmptyMessage(1);
	}
	
	public void startToInitSDK()
	{
		_handler.sendEmptyMessage(64);
	}
	
	public void showSuspensionFrame(Boolean show)
	{
		showSuspensionFrame = show;
		_handler.sendEmptyMessage(16);
	}
	
	/**
	 * Passing true stops any pending logout retries the next time they check the flag.
	 */
	public void haveEnteredLoginInterface(Boolean entered)
	{
		Log.d(TAG,"tphaveEnteredLoginInterface isHaveReenterStartInterface entered="+entered);
		setHaveReenterStartInterface(entered);
		_handler.sendEmptyMessage(32);
	}
	
	// 未回到开始界面时，反复通知注销，间隔逐次加长
	private void checkHaveReenterStartInterface()
	{
		Log.d(TAG,"checkHaveReenterStartInterface isHaveReenterStartInterface="+isHaveReenterStartInterface());
		if(!isHaveReenterStartInterface())
		{
			// The flag is checked twice: here so that no retry is scheduled once it is set, and
			// inside run because it may be set while the delay runs. With a 15 s first check,
			// onLogout repeats at about 17 s, 24 s and 36 s, because the delay grows 2000, 7000,
			// 12000.
			new Handler().postDelayed(new Runnable() {
			    public void run() {
			    		if(!isHaveReenterStartInterface())
			    		{
			    			Log.d(TAG,"isHaveReenterStartInterface ="+isHaveReenterStartInterface());
			    			DynamicLoginAndPay.onLogout();
			    			checkHaveReenterStartInterface();
			    		}
			    }
			}, postDelayedReLogoutTime);
			
			// The delay grows after each scheduled retry, so successive retries come further
			// apart.
			postDelayedReLogoutTime += 5000;
		}
	}
	
	
	  /**
	   * Created along with this object, so it is bound to the Looper of the thread that constructs
	   * it (the activity's onCreate), and every handled message runs there. Codes that are not
	   * listed fall to default and do nothing.
	   */
	  Handler _handler = new Handler() {		
		  @Override
		  public void handleMessage(Message msg) {
			  Log.d(TAG, "handleMessage =" + msg.what);
			  super.handleMessage(msg);
			  switch (msg.what) {
			  case 1:
				  startLogin();
				break;
			  case 2:
				  startPay();
				break;
			  case 8:{
				 
				  // The delay is reset and the flag cleared before notifying, so the retry loop
				  // starts fresh at 2000 ms after the 15 s wait.
				  setLogined(false);
				  setHaveReenterStartInterface(false);
				  
				  DynamicLoginAndPay.onLogout();
				  
				  new Handler().postDelayed(new Runnable() {
					    public void run() {
					    	checkHaveReenterStartInterface();
					    }
					}, 15000);
				  
				}
				break;
			  case 16:{
				  Log.d(TAG, "show suspension frame ="+showSuspensionFrame);
				}
				break;
			default:
				break;
			}
		}};
		
		
	private void startInitSDK()
	{
	}
	
	
	
	private void startLogin()
	{
		Log.d(TAG,"startLogin");
		//百度的登录
		DkPlatform.getInstance().dkLogin((Activity)mContext, new DkProCallbackListener.OnLoginProcessListener(){

			@Override
			public void onLoginProcess(int paramInt) {
				String msg = "未定义的错误";
	        	String uid = null;
				String sid = null;
				
	        	// Result 0 carries uid and sid; codes 1101 to 1105 and any unlisted code report 1;
	        	// 1106 reports 2 with no ids.
	        	switch (paramInt) {
				case 1021:{
					
					// Uid and session id are read back from the SDK only after this success code.
					DkBaseUserInfo userInfo = DkPlatform.getInstance().dkGetMyBaseInfo(mContext);
					uid = userInfo.getUid();
					sid = userInfo.getSessionId();
					DynamicLoginAndPay.loginResult(0, "登录成功,验证签名成功！", uid, sid);
					
				}
					break;
					
				case 1101:
				case 1102:
				case 1103:
				case 1104:
				case 1105:
					{
					msg = "用户名或密码错误";
					DynamicLoginAndPay.loginResult(1, msg, null, null);
					
					}
					break;
					
				case 1106:{
					
					DynamicLoginAndPay.loginResult(2, "登录取消", null, null);
				
				}
					break;
				
				default:
					DynamicLoginAndPay.loginResult(1, msg, null, null);
					break;
				}
			}
			
		});
	}
	
	private void startPay()
	{
		Log.d(TAG,"startPay");
		
		// Precondition: the price must parse as a float and the exchange rate as an int; otherwise
		// parsing throws before the SDK is called.
		Float amount = Float.parseFloat( _payInfo.getProductPrice() );
		if (Utility.isApkDebugable(mContext))
		{
			amount = 1f;
		}
		String orderID = _payInfo.getOrderID();
		String productName = _payInfo.getProductName();
		String price = _payInfo.getProductPrice();
		int rate =  Integer.parseInt(_payInfo.getExchangeRate());
		Log.d(TAG,"orderID -"+orderID+", amount -"+amount+", price -"+price+", rate -"+rate);
		
		
		// Truncates the price, so "6.5" becomes 6; debuggable builds always charge 1.
		int amountInt = amount.intValue();
		Log.d(TAG,"amountInt -"+amountInt+", orderID -"+orderID+", productName -"+productName);
		if (Utility.isApkDebugable(mContext))
		{
			amountInt = 1;
		}
		
		//百度的支付
		DkPlatform.getInstance().dkUniPayForCoin((Activity)mContext, 
				rate, 
				productName,
				orderID, 
				amountInt, 
				orderID, 
				new DkProCallbackListener.OnExitChargeCenterListener(){
					@Override
					public void doOrderCheck(boolean needcheck, String orderid)
					{
						Log.d(TAG,"needcheck -"+needcheck+"orderid -"+orderid);
						// A success result is sent only when needcheck is true; otherwise nothing
						// is reported back.
						if(needcheck)
						{
							DynamicLoginAndPay.payResult(0, "支付成功");
						}
					}
					
				});
	}

	public void doOnResume()
	{
	}
	
	public void doOnDestroy()
	{
	}
	
	public void doOnStop()
	{
	}
	
	public void doOnPause()
	{
	}
	
	public void doOnCreate()
	{
		initApp();
	}
	
	public boolean doOnExit()
	{
		return false;
	}
	
	private void initApp()
	{
		// Configures the SDK as an online game in landscape; init receives the application
		// context, not the activity.
		DkPlatformSettings appInfo = new DkPlatformSettings();
		
		/**
		 * GameCategory游戏类别：网络游戏
		 */
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
				
		/**
		 * mAppid 应用id
		 */
		appInfo.setmAppid("YOUR_APP_ID");
		
		/**
		 * mAppKey 应用密钥
		 */
		appInfo.setmAppkey("YOUR_APP_KEY");
		
		/**
		 * init 初始化
		 * Context 上下文关系
		 */
		DkPlatform.getInstance().init(mContext.getApplicationContext(), appInfo);
		
		/**
		 *设置屏幕方向为横屏
		 */
		DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
		
		//注册一个 用户登出事件监听
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			
			@Override
			public void onUserLogout() {
				Log.d(TAG, "onUserLogout");
				// A logout started inside the SDK takes the same path as one from the game,
				// message 8 and the retry loop.
				logout();
			}
		});
	}
	
}
