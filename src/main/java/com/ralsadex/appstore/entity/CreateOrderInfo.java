/*
 * Serializable, read-only result of placing an order: a payment id, a creation time as a long and
 * a payment price as a double. It has no setters, so nothing in this class assigns these fields.
 */
package com.ralsadex.appstore.entity;

import java.io.Serializable;

/**
 * 下单结果
 */
public class CreateOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String paymentId;
    private long createTime;
    private double paymentPrice;

    public String getPaymentId() {
        return paymentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }
}
