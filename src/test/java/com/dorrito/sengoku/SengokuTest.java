/*
 * Starts the real game activity under Robolectric and checks the jobs it does for the native game:
 * SDK set-up, push-page hand-offs, the overlay text field, tracking calls, the no-network dialog
 * and the reward store. The tests idle() after static calls on sengoku before checking views,
 * because that work is queued on the main looper. logs() and idle() are shared with
 * DynamicLoginAndPayTest through static imports.
 */
package com.dorrito.sengoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.cocos2dx.plugin.DynamicLingQianGame;
import org.cocos2dx.plugin.DynamicLoginAndPay;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** Starts the game and runs the jobs the native game asks of the activity. */
@RunWith(RobolectricTestRunner.class)
public class SengokuTest {
	private ActivityController<sengoku> controller;
	private sengoku game;

	@Before
	public void start() {
		// setup() runs create, start and resume, so all of the start's set-up has happened before
		// any test body.
		controller = Robolectric.buildActivity(sengoku.class).setup();
		game = controller.get();
	}

	/**
	 * Returns only the messages logged under that tag, in the order they were logged.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Runs what is due on the main looper now; delayed work is left for idleFor, which the logout
	 * test uses to step the clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSetsUpDuokuAndThePushPages() {
		// The game's start makes exactly these three Duoku calls, in this order.
		assertEquals(List.of("init com.dorrito.xinchang.duoku appId=YOUR_APP_ID appKey=YOUR_APP_KEY category=ONLINE_Game",
				"dkSetScreenOrientation landscape", "dkSetOnUserLogoutListener true"), logs("DkPlatform"));
		// The start records the game in each push page's mainActivity, so backToGame targets its
		// class.
		assertSame(game, PushReward.mainActivity);
		assertSame(game, PushVerify.mainActivity);
		assertSame(game, PushOthers.mainActivity);
		assertEquals("sengoku", game.getApplicationName());
	}

	@Test
	public void pushPagesBringTheGameBackForOneResume() {
		// Only create runs, which is enough for the page to start the game and finish.
		PushReward reward = Robolectric.buildActivity(PushReward.class).create().get();
		Intent back = shadowOf(reward).getNextStartedActivity();
		assertEquals(sengoku.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(reward.isFinishing());
		// The flags are read on resume, so pause then resume is what the game needs to see the
		// push page.
		controller.pause().resume();
		assertTrue(DeviceModule.isFromPushReward);
		assertFalse(DeviceModule.isFromPushVerify);

		// A later PushVerify page turns the reward flag off and the verify flag on at the next
		// resume.
		Robolectric.buildActivity(PushVerify.class).create();
		controller.pause().resume();
		assertFalse(DeviceModule.isFromPushReward);
		assertTrue(DeviceModule.isFromPushVerify);

		// PushOthers leaves both flags off after the next resume.
		PushOthers others = Robolectric.buildActivity(PushOthers.class).create().get();
		assertTrue(others.isFinishing());
		controller.pause().resume();
		assertFalse(DeviceModule.isFromPushReward || DeviceModule.isFromPushVerify);
		controller.pause().stop().destroy();
	}

	@Test
	public void textFieldOverTheGame() {
		ViewGroup content = game.findViewById(android.R.id.content);
		int children = content.getChildCount();
		// Adds an EditText as the last child of the content view, placed by left and top margins
		// of 10 and 20 with a fixed hint.
		sengoku.addTextView(10, 20, 300, 40);
		idle();
		EditText field = (EditText) content.getChildAt(children);
		assertEquals("请输入内容", field.getHint().toString());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) field.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);

		// Text set on the field survives hiding, and hiding leaves it INVISIBLE rather than
		// removing it.
		sengoku.setTextviewString("大名");
		sengoku.hideTextview();
		idle();
		assertEquals("大名", sengoku.getTextviewString());
		assertEquals(View.INVISIBLE, field.getVisibility());
		// A second add shows the same field again instead of adding another, so the child count
		// rises by one only.
		sengoku.addTextView(10, 20, 300, 40);
		idle();
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals(children + 1, content.getChildCount());
		// Removing sets the field GONE; it stays in the view tree.
		sengoku.removeTextview();
		idle();
		assertEquals(View.GONE, field.getVisibility());
	}

	@Test
	public void trackingReachesTalkingData() {
		// The channel id given here appears in the init line next to the package name.
		sengoku.activiatedWithAppKey("Baidu_1");
		sengoku.convertedWithAppKey("player");
		sengoku.registerWithAccount("player");
		// Events 0 through 11 are sent but only 1 through 10 are logged, so 0 and 11 produce
		// nothing.
		for (int event = 0; event <= 11; event++) {
			sengoku.onCustEvent(event);
		}
		// The price 6.9 is reported as amount=6 in CNY, and the account is the last argument.
		game.didPurchased("gold", 6.9f, "order-1", "data", "signature", "player");
		List<String> expected = new ArrayList<>(List.of(
				"init com.dorrito.xinchang.duoku appKey=YOUR_TALKINGDATA_APP_KEY channelId=Baidu_1",
				"onLogin player", "onRegister player"));
		for (int event = 1; event <= 10; event++) {
			expected.add("onCustEvent" + event);
		}
		expected.add("onPay account=player orderId=order-1 amount=6 currency=CNY");
		assertEquals(expected, logs("TalkingDataAppCpa"));
	}

	@Test
	public void checkNetworkOffersSettingsWithoutANetwork() {
		// With a network checkNetwork returns true; with a null one both plugins return false and
		// show the dialog checked below.
		assertTrue(new DynamicLoginAndPay(game).checkNetwork());
		ConnectivityManager conn = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(conn).setActiveNetworkInfo(null);
		assertFalse(new DynamicLoginAndPay(game).checkNetwork());
		assertOffersSettings();
		assertFalse(new DynamicLingQianGame(game).checkNetwork());
		assertOffersSettings();
	}

	private void assertOffersSettings() {
		// The latest dialog names the missing network and has an exit button; its positive button
		// opens the system settings for a result.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void rewardStoreOpensWithTheGivenKey() {
		DynamicLingQianGame store = new DynamicLingQianGame(game);
		Hashtable<String, String> info = new Hashtable<>();
		info.put("APP_KEY", "key");
		info.put("APP_SECRET", "secret");
		// The APP_KEY and APP_SECRET entries reach LingQian's init with the activity, and
		// enterStore then opens the store with that key.
		store.configDeveloperInfo(info);
		store.enterStore();
		assertEquals(List.of("init com.dorrito.sengoku.sengoku appKey=key appSecret=secret",
				"reward store opens for appKey=key"), logs("LingQian"));
	}
}
