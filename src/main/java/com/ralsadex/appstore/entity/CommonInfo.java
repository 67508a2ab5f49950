/*
 * Serializable base data for one detail-page section: a menu id, a sort index and a title, each
 * with a plain getter and setter. Nothing is checked, so the id and index read as 0 until they are
 * set.
 */
package com.ralsadex.appstore.entity;

import java.io.Serializable;

/**
 * 详情页各栏目的公共部分：菜单 id（100、200……，行 id 为其加 1）、排序序号和标题。
 */
public class CommonInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int mId;
    private int mIndex;
    private String mTitle;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
