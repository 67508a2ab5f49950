/*
 * Groups game hall data: one TencentGameHall, a list of TencentGameHall entries and one
 * HuangGameHall, each exposed through a plain getter and setter.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏大厅信息
 */
public class GameHall implements Serializable {

    private static final long serialVersionUID = -6006197980388043637L;
    // 腾讯游戏厅接口信息
    private TencentGameHall tencentgamehall;
    /**
     * Starts as an empty list, so getTencentgamehalllist returns non-null unless null is set,
     * while the single tencentgamehall field starts null.
     */
    private List<TencentGameHall> tencentgamehalllist = new ArrayList<TencentGameHall>();

    // 缇游游戏大厅接口信息
    private HuangGameHall huanggamehall;

    public List<TencentGameHall> getTencentgamehalllist() {
        return tencentgamehalllist;
    }

    public void setTencentgamehalllist(List<TencentGameHall> tencentgamehalllist) {
        this.tencentgamehalllist = tencentgamehalllist;
    }

    public TencentGameHall getTencentgamehall() {
        return tencentgamehall;
    }

    public void setTencentgamehall(TencentGameHall tencentgamehall) {
        this.tencentgamehall = tencentgamehall;
    }

    public HuangGameHall getHuanggamehall() {
        return huanggamehall;
    }

    public void setHuanggamehall(HuangGameHall huanggamehall) {
        this.huanggamehall = huanggamehall;
    }
}
