/*
 * Read-only basic product data on top of CommonInfo: title, icon and summary text, plus a sell
 * price and an original price.
 */
package com.ralsadex.appstore.bean;

import com.ralsadex.appstore.entity.CommonInfo;

/**
 * 商品基本信息
 */
public class ApiProduceBaseInfo extends CommonInfo {
    private String title;
    /**
     * Both prices are kept as strings, so any arithmetic or comparison on them needs parsing
     * first.
     */
    private String sellPrice;
    private String orgPrice;
    private String icon;
    private String summary;

    public String getTitle() {
        return title;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }
}
