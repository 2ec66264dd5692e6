/*
 * Tells debuggable builds apart by testing the FLAG_DEBUGGABLE bit of the app's ApplicationInfo
 * flags.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Utility {
    /** True in a debuggable build. */
    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
