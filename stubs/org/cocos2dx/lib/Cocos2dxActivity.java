// Stand-in for the Cocos2d-x engine's activity. The engine and its renderer are not rebuilt here:
// this is a plain Activity, so the game's own activity runs on it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
