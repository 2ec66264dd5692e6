// Stand-in for the Cocos2d-x plug-in runtime. Without the engine's renderer there is no GL
// thread, so GL-thread work is posted to the main looper as well.
package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
    public static void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void runOnGLThread(Runnable r) {
        runOnMainThread(r);
    }
}
