/*
 * Serializable, read-only pair of doubles. Both read as 0.0 when absent, and this class computes
 * no relation between them.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 成交价（总价与单价）
 */
public class StrategyInfoApi implements Serializable {
    private static final long serialVersionUID = 1L;

    private double price;
    private double unitPrice;

    public double getPrice() {
        return price;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
