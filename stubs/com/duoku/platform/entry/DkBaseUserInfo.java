// Stand-in for the signed-in user of Baidu's Duoku sign-in and pay SDK, which is not rebuilt here.
package com.duoku.platform.entry;

public class DkBaseUserInfo {
    private final String uid;
    private final String sessionId;

    public DkBaseUserInfo(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
