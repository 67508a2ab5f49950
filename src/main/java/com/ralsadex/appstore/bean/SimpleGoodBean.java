/*
 * Read-only holder of a single goods name string, with a getter only.
 */
package com.ralsadex.appstore.bean;

/**
 * 订单列表中的商品
 */
public class SimpleGoodBean {
    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }
}
