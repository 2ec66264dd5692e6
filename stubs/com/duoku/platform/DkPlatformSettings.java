// Stand-in for the settings of Baidu's Duoku sign-in and pay SDK, which is not rebuilt here.
package com.duoku.platform;

public class DkPlatformSettings {
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

    public enum GameCategory { ONLINE_Game }

    GameCategory gameCategory;
    String appId;
    String appKey;

    public void setGameCategory(GameCategory category) {
        gameCategory = category;
    }

    public void setmAppid(String appid) {
        appId = appid;
    }

    public void setmAppkey(String appkey) {
        appKey = appkey;
    }
}
