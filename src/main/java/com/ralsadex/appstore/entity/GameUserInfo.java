/*
 * Mutable profile of the signed-in store user: nickname, avatar URL, user id, access token, grade
 * title, numeric grade and score. Every field goes through a plain getter and setter with no
 * checks. The ints read as 0 and the strings as null until they are set.
 */
package com.ralsadex.appstore.entity;

/**
 * 已登录的商店用户
 */
public class GameUserInfo {
    private String nickname;
    /**
     * Held and returned unchanged; this class neither checks the token's expiry nor refreshes it.
     */
    private String accessToken;
    private String headUrl;
    private String mallUserId;
    private String gradeTitle;
    /**
     * The numeric grade and its text title are set independently, so nothing here keeps the two in
     * step.
     */
    private int userGrade;
    private int score;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMallUserId() {
        return mallUserId;
    }

    public void setMallUserId(String mallUserId) {
        this.mallUserId = mallUserId;
    }

    public String getGradeTitle() {
        return gradeTitle;
    }

    public void setGradeTitle(String gradeTitle) {
        this.gradeTitle = gradeTitle;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
