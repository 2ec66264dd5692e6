/*
 * Push page that raises isFromHere and then returns to the game through PushOthers.backToGame; the
 * flag is set first, so it is already true when the game resumes.
 */
package com.dorrito.sengoku;

import android.app.Activity;
import android.os.Bundle;

/** The page a push notification opens: it marks that the game comes back from here. */
public class PushReward extends Activity {
	public static Activity mainActivity = null;
	public static boolean isFromHere = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before backToGame, which finishes this page and brings the game forward.
		isFromHere = true;
		PushOthers.backToGame(this, mainActivity);
	}
}
