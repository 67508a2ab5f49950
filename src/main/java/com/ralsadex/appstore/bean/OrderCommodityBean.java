/*
 * Read-only line item of an order: name, picture, description, spec name, amount, goods number and
 * a list of VirtualKey entries.
 */
package com.ralsadex.appstore.bean;

import java.util.List;

/**
 * 订单中的商品
 */
public class OrderCommodityBean {
    private String goodsName;
    private String goodsPicture;
    private String description;
    private String specName;
    /**
     * A primitive int, so it reads as 0 when absent.
     */
    private int goodsAmount;
    private String goodsNo;
    /**
     * getVirtualKey returns the stored list itself and may be null when none was set. Each
     * VirtualKey holds one key string behind a getter.
     */
    private List<VirtualKey> virtualKey;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public String getDescription() {
        return description;
    }

    public String getSpecName() {
        return specName;
    }

    public int getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public List<VirtualKey> getVirtualKey() {
        return virtualKey;
    }

    /** 虚拟商品的卡密 */
    public static class VirtualKey {
        private String goodsKey;

        public String getGoodsKey() {
            return goodsKey;
        }
    }
}
