/*
 * Holds static state for the game: a context kept by setContext, and two flags the game rewrites
 * on each resume to say which push page, if any, brought it back.
 */
package com.dorrito.sengoku;

import android.content.Context;

/** What the native game asks of the device: the context, and whether a push page brought it back. */
public class DeviceModule {
	private static Context mContext = null;

	public static boolean isFromPushReward = false;
	public static boolean isFromPushVerify = false;

	public static void setContext(Context context) {
		mContext = context;
	}
}
