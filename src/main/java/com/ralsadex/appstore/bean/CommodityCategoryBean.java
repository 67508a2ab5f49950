/*
 * Read-only id and name pair for one commodity category, with getters only.
 */
package com.ralsadex.appstore.bean;

/**
 * 商品分类
 */
public class CommodityCategoryBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
