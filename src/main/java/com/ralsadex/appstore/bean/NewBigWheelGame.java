/*
 * Read-only wheel state: an id, the background picture URL, the list of NewSimpleBigWheelGameAward
 * prizes and a list of DummyWinningResult entries. Both lists may be null when absent.
 */
package com.ralsadex.appstore.bean;

import java.util.List;

/**
 * 当前大转盘：背景图、奖品与滚动展示的中奖者
 */
public class NewBigWheelGame {
    private String id;
    private String backgroundpicurl;
    private List<NewSimpleBigWheelGameAward> simplebigwheelgameawardlist;
    private List<DummyWinningResult> dummywinningresultlist;

    public String getId() {
        return id;
    }

    public String getBackgroundpicurl() {
        return backgroundpicurl;
    }

    public List<NewSimpleBigWheelGameAward> getSimplebigwheelgameawardlist() {
        return simplebigwheelgameawardlist;
    }

    public List<DummyWinningResult> getDummywinningresultlist() {
        return dummywinningresultlist;
    }
}
