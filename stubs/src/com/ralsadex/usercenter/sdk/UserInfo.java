// Stand-in for the user-centre SDK (com.ralsadex.usercenter.sdk): the account that the box's
// user centre has signed in.
package com.ralsadex.usercenter.sdk;

public class UserInfo {
    private final boolean logIn;
    private final String huanId;
    private final String nickname;
    private final String headUrl;

    public UserInfo(boolean logIn, String huanId, String nickname, String headUrl) {
        this.logIn = logIn;
        this.huanId = huanId;
        this.nickname = nickname;
        this.headUrl = headUrl;
    }

    public boolean get_user_logIn() {
        return logIn;
    }

    public String get_huan_id() {
        return huanId;
    }

    public String get_user_nickname() {
        return nickname;
    }

    public String get_headurl() {
        return headUrl;
    }
}
