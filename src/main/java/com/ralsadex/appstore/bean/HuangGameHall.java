/*
 * Keeps one shared instance whose only field is an APK download address, reached through
 * getInstance because the constructor is private.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 缇游大厅
 * 只能对其本身赋值
 * 携带的是apk下载路径
 */
public class HuangGameHall implements Serializable {
    private static final long serialVersionUID = 6105535776699045727L;
    private static HuangGameHall HUANG_GAME_HALL = new HuangGameHall();

    private static final String APK_URL = "http://cdn.gamezone.example/gamefile/resource/SpecialIn/GameHall_Release_X64.apk";

    private String hallapkurl;

    private HuangGameHall() {
    }

    public String getHallapkurl() {
        return hallapkurl;
    }

    public void setHallapkurl(String hallapkurl) {
        this.hallapkurl = hallapkurl;
    }

    /**
     * Writes the fixed APK_URL into the shared instance on every call, so a value set through
     * setHallapkurl lasts only until the next getInstance.
     */
    public static HuangGameHall getInstance() {
        HUANG_GAME_HALL.setHallapkurl(APK_URL);
        return HUANG_GAME_HALL;
    }
}
