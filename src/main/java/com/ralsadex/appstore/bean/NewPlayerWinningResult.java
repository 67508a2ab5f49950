/*
 * Read-only prize record: an award code, a redeem code, a status string and the
 * NewSimpleBigWheelGameAward it refers to, which may be null if not supplied.
 */
package com.ralsadex.appstore.bean;

/**
 * 我的奖品
 */
public class NewPlayerWinningResult {
    private String awardedcode;
    private String redeemcode;
    private String status;
    private NewSimpleBigWheelGameAward newsimplebigwheelgameaward;

    public String getAwardedcode() {
        return awardedcode;
    }

    public String getRedeemcode() {
        return redeemcode;
    }

    public String getStatus() {
        return status;
    }

    public NewSimpleBigWheelGameAward getNewsimplebigwheelgameaward() {
        return newsimplebigwheelgameaward;
    }
}
