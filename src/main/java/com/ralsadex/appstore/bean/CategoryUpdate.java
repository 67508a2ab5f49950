/*
 * Carries a category update's poster image address and its count of updated apps, each with one
 * plain getter and setter.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 分类更新信息
 */
public class CategoryUpdate implements Serializable {
    private static final long serialVersionUID = -6444390343145333408L;

    /**
     * 对应接口中posterurl字段
     * 分类更新的海报图地址
     */
    private String posterurl;
    /**
     * 对应接口中totalupdatenumber字段
     * 总共更新的应用数
     */
    private int totalupdatenumber;
    
    
    public String getPosterurl() {
        return posterurl;
    }
    public void setPosterurl(String posterurl) {
        this.posterurl = posterurl;
    }
    /**
     * The count is an int, so a value that was never set reads 0 and does not signal absence.
     */
    public int getTotalupdatenumber() {
        return totalupdatenumber;
    }
    public void setTotalupdatenumber(int totalupdatenumber) {
        this.totalupdatenumber = totalupdatenumber;
    }

}
