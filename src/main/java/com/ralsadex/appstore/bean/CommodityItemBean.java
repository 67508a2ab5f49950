/*
 * Read-only product entry for a category listing: id, icon, title and a short recommendation line,
 * each a string with a getter only.
 */
package com.ralsadex.appstore.bean;

/**
 * 分类下的商品
 */
public class CommodityItemBean {
    private String id;
    private String icon;
    private String title;
    private String shortRecommend;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getShortRecommend() {
        return shortRecommend;
    }
}
