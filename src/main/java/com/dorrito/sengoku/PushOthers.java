/*
 * Trampoline page for a push notification: on create it starts the game's activity class with
 * reorder-to-front and finishes itself, and the other push pages reuse backToGame for the same
 * hand-off.
 */
package com.dorrito.sengoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The page a push notification opens: it brings the game back to front and finishes. */
public class PushOthers extends Activity {
	public static Activity mainActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backToGame(this, mainActivity);
	}

	static void backToGame(Activity page, Activity main) {
		// When mainActivity has not been recorded yet, the sengoku class is the target instead.
		Intent intent = new Intent(page, main != null ? main.getClass() : sengoku.class);
		// REORDER_TO_FRONT brings an existing instance of that activity forward rather than
		// stacking a new one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		page.startActivity(intent);
		// Finishing here keeps the page out of the back stack, so Back from the game does not land
		// on it.
		page.finish();
	}
}
