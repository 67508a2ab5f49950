/*
 * Read-only order summary: order number, creation time, status, payment price and the goods names
 * carried by SimpleGoodBean items.
 */
package com.ralsadex.appstore.bean;

import java.util.List;

/**
 * 订单列表的一项
 */
public class SimpleOrderBean {
    private String orderNo;
    private long createTime;
    private String status;
    /**
     * A boxed Double, so it may be null and must be checked before unboxing.
     */
    private Double paymentPrice;
    private List<SimpleGoodBean> items;

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public Double getPaymentPrice() {
        return paymentPrice;
    }

    public List<SimpleGoodBean> getItems() {
        return items;
    }
}
