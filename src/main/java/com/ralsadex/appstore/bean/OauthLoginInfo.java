/*
 * Read-only login result: nickname, access token, avatar URL, user id, grade title and grade, and
 * an integer score.
 */
package com.ralsadex.appstore.bean;

/**
 * 商店登录（oauthLogin）返回的用户信息
 */
public class OauthLoginInfo {
    private String nickName;
    private String accessToken;
    private String headImageUrl;
    private String mallUserId;
    private String gradeTitle;
    private String userGrade;
    /**
     * A primitive int, so it reads as 0 when no score was filled, while the string fields read as
     * null.
     */
    private int score;

    public String getNickName() {
        return nickName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getMallUserId() {
        return mallUserId;
    }

    public String getGradeTitle() {
        return gradeTitle;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public int getScore() {
        return score;
    }
}
