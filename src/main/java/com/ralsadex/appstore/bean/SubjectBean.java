/*
 * Read-only subject data made of two lists. Reading posterList.get(1) needs at least two entries,
 * so check the size first.
 */
package com.ralsadex.appstore.bean;

import java.util.List;

/**
 * 专题：海报（[1] 为背景）与游戏列表
 */
public class SubjectBean {
    private List<String> posterList;
    private List<SimpleAppBean> contents;

    public List<String> getPosterList() {
        return posterList;
    }

    public List<SimpleAppBean> getContents() {
        return contents;
    }
}
