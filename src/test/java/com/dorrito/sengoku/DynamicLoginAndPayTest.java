/*
 * Drives DynamicLoginAndPay as the native side would, against a recording subclass of the game
 * activity and DkPlatform, and checks results through logs captured by Robolectric's ShadowLog.
 * DkPlatform answers and InterfaceDynamic reports by posting to the main looper, so every action
 * is followed by idle() before any assertion. DkPlatform is a singleton, so each test sets the
 * login answer or paid flag it relies on instead of trusting defaults. Logs are read by tag:
 * DkPlatform for what reached the SDK, InterfaceDynamic for what reached native code.
 */
package com.dorrito.sengoku;

import static com.dorrito.sengoku.SengokuTest.idle;
import static com.dorrito.sengoku.SengokuTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.duoku.platform.DkPlatform;

import org.cocos2dx.plugin.DynamicLingQianGame;
import org.cocos2dx.plugin.DynamicLoginAndPay;
import org.cocos2dx.plugin.PayInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/** Sign-in, pay and logout as the native game calls them, through the running game and Duoku. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLoginAndPayTest {
	/**
	 * Must match DynamicLoginAndPay's fully qualified name, since InterfaceDynamic puts the
	 * adapter's runtime class name into every report line compared below.
	 */
	private static final String GAME = "org.cocos2dx.plugin.DynamicLoginAndPay";

	/** The game, with a record of the platform calls that reach it. */
	public static class RecordingGame extends sengoku {
		/**
		 * Appended before calling super, so the real behaviour still runs and the list shows the
		 * order the platform calls arrived in.
		 */
		final List<String> calls = new ArrayList<>();

		@Override
		public void tpgotoUsercenter() {
			calls.add("usercenter");
			super.tpgotoUsercenter();
		}

		@Override
		public void tpPay(PayInfo info) {
			calls.add("pay");
			super.tpPay(info);
		}
	}

	private RecordingGame game;
	private DynamicLoginAndPay plugin;

	@Before
	public void start() {
		// setup() runs create, start and resume, so the game's set-up has already logged three
		// DkPlatform lines (init, orientation, logout listener); that is why index 3 is the first
		// call a test makes.
		game = Robolectric.buildActivity(RecordingGame.class).setup().get();
		plugin = new DynamicLoginAndPay(game);
	}

	private void signIn(int code) {
		// Must precede login: DkPlatform reads loginCode when dkLogin is called, not when it
		// answers.
		DkPlatform.getInstance().setLoginAnswer(code, "uid-7", "session-7");
		plugin.login();
		// Runs both the posted sign-in answer and the InterfaceDynamic report queued from it.
		idle();
	}

	/**
	 * Keys are spelled as the plugin looks them up; for example rate=10 in the pay log comes from
	 * exchangrate and amount=6 from productPrice.
	 */
	private static Hashtable<String, String> product() {
		Hashtable<String, String> info = new Hashtable<>();
		info.put("productPrice", "6");
		info.put("productName", "gold");
		info.put("productId", "p-1");
		info.put("productDesc", "60 gold");
		info.put("order_id", "order-1");
		info.put("waresid", "w-1");
		info.put("exchangrate", "10");
		info.put("loginServer", "s1");
		info.put("roleName", "hero");
		info.put("roleId", "r-1");
		return info;
	}

	/**
	 * Counts exact onLogout lines, so each repeated report counts once more.
	 */
	private static int logoutsTold() {
		return Collections.frequency(logs("InterfaceDynamic"), "onLogout " + GAME);
	}

	@Test
	public void signInKeepsTheLogin() {
		// Code 1021 is the success answer: the login is kept and reported as code 0 with the uid
		// and session DkPlatform was given.
		assertFalse(plugin.isLogined());
		signIn(1021);
		assertTrue(plugin.isLogined());
		assertEquals(List.of("onLoginResult " + GAME + " code=0, msg=登录成功,验证签名成功！, uin=uid-7, uid=session-7"),
				logs("InterfaceDynamic"));
	}

	@Test
	public void signInFailuresReportTheirCodeAndClearTheLogin() {
		signIn(1021);
		// Each failure clears the login; 1101 and 1105 report code 1 with the same message, 1106
		// reports code 2, and 1107 reports code 1 with a general message, giving five lines with
		// the first success.
		for (int code : new int[] {1101, 1105, 1106, 1107}) {
			signIn(code);
			assertFalse(plugin.isLogined());
		}
		assertEquals(List.of("onLoginResult " + GAME + " code=0, msg=登录成功,验证签名成功！, uin=uid-7, uid=session-7",
				"onLoginResult " + GAME + " code=1, msg=用户名或密码错误, uin=null, uid=null",
				"onLoginResult " + GAME + " code=1, msg=用户名或密码错误, uin=null, uid=null",
				"onLoginResult " + GAME + " code=2, msg=登录取消, uin=null, uid=null",
				"onLoginResult " + GAME + " code=1, msg=未定义的错误, uin=null, uid=null"), logs("InterfaceDynamic"));
	}

	@Test
	public void noNetworkFailsAtOnceWithoutReachingDuoku() {
		// Debug mode is on while the plugin's own result line is checked below, and off again at
		// the end.
		plugin.setDebugMode(true);
		ConnectivityManager conn = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes APNUtil.isNetworkAvailable false; with it, neither dkLogin
		// nor dkUniPayForCoin is logged, so both calls fail before reaching Duoku.
		shadowOf(conn).setActiveNetworkInfo(null);
		plugin.login();
		plugin.payForProduct(product());
		idle();
		assertEquals(List.of("onLoginResult " + GAME + " code=1, msg=Network not reachable!, uin=null, uid=null",
				"onPayResult " + GAME + " ret=1, msg=网络不可用"), logs("InterfaceDynamic"));
		assertEquals(3, logs("DkPlatform").size()); // only the start's set-up reached Duoku
		assertTrue(logs("DynamicLoginAndPay").contains("result : 1 msg : 网络不可用"));
		plugin.setDebugMode(false);
	}

	@Test
	public void aCheckedOrderIsReportedPaid() {
		// Set before paying, because DkPlatform reads orderPaid when the pay call is made.
		DkPlatform.getInstance().setOrderPaid(true);
		plugin.payForProduct(product());
		idle();
		// Index 3 is the first line after the three from start; the order id is passed both as
		// orderId and as extra.
		assertEquals("dkUniPayForCoin rate=10 productName=gold orderId=order-1 amount=6 extra=order-1 paid=true",
				logs("DkPlatform").get(3));
		assertEquals(List.of("onPayResult " + GAME + " ret=0, msg=支付成功"), logs("InterfaceDynamic"));
		assertEquals(List.of("pay"), game.calls);
	}

	@Test
	public void debugBuildPaysOneAfterTheUserCentreAndAnUnpaidOrderReportsNothing() {
		// An unpaid order, together with a debuggable flag so Utility.isApkDebugable returns true.
		DkPlatform.getInstance().setOrderPaid(false);
		game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Hashtable<String, String> info = product();
		// Any usercenter entry here makes the game reach tpgotoUsercenter before tpPay.
		info.put("usercenter", "1");
		plugin.payForProduct(info);
		idle();
		// In a debuggable build the amount sent is 1 rather than the price of 6.
		assertEquals("dkUniPayForCoin rate=10 productName=gold orderId=order-1 amount=1 extra=order-1 paid=false",
				logs("DkPlatform").get(3));
		assertEquals(List.of("usercenter", "pay"), game.calls);
		// An unpaid order gives no report at all, neither success nor failure.
		assertEquals(List.of(), logs("InterfaceDynamic"));
	}

	@Test
	public void logoutTellsTheGameAgainUntilTheLoginScreenIsBack() {
		signIn(1021);
		// The logout clears the login and reports once right away; the idleFor steps below then
		// advance the looper's clock to run delayed repeats.
		plugin.logout();
		idle();
		assertFalse(plugin.isLogined());
		assertEquals(1, logoutsTold());
		// At 16 seconds there is still only the first report.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals(1, logoutsTold());
		// By 17 seconds a second report has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, logoutsTold());
		// By 24 seconds in all there is a third.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(3, logoutsTold());
		// Once the login screen is reported as entered, ten more minutes add no reports.
		plugin.haveEnteredLoginInterface(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertEquals(3, logoutsTold());
	}

	@Test
	public void duokuAndNativeLogoutTellTheGame() {
		signIn(1021);
		// Fires the logout listener the game set during start, which clears the login and reports
		// once.
		DkPlatform.getInstance().userLogout();
		idle();
		assertFalse(plugin.isLogined());
		assertEquals(1, logoutsTold());
		signIn(1021);
		// The static entry the native side calls also clears the login and reports, making two in
		// all.
		DynamicLoginAndPay.nativeInvokeLogout();
		idle();
		assertEquals(2, logoutsTold());
		assertFalse(plugin.isLogined());
	}

	@Test
	public void pluginSettingsReachTheGame() {
		Hashtable<String, String> role = new Hashtable<>();
		role.put("roleName", "hero");
		role.put("roleLevel", "3");
		// The role line is logged with null for the zone keys that were not given.
		plugin.configDeveloperInfo(role);
		plugin.init();
		plugin.enterUserCenter();
		plugin.showSuspensionFrame(true);
		plugin.share(role);
		idle();
		assertTrue(logs("DynamicLoginAndPay").contains("roleName -hero, roleLevel -3, zoneId -null, zoneName -null"));
		// enterUserCenter and showSuspensionFrame reach ThirdPlatformHandler, which logs the
		// message number 64 and the frame's show flag.
		assertTrue(logs("ThirdPlatformHandler").containsAll(List.of("handleMessage =64", "show suspension frame =true")));
		// DynamicLoginAndPay reports ability 4 and the text Unknown version, while
		// DynamicLingQianGame reports 0 and null.
		assertEquals(4, plugin.getPluginAbility());
		assertEquals("Unknown version", plugin.getSDKVersion());
		DynamicLingQianGame store = new DynamicLingQianGame(game);
		assertEquals(0, store.getPluginAbility());
		assertNull(store.getSDKVersion());
	}
}
