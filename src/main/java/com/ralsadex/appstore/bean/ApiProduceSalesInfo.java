/*
 * Serializable, read-only stock count. An unset inventory reads as 0 because the field is a
 * primitive int.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 商品库存
 */
public class ApiProduceSalesInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int inventory;

    public int getInventory() {
        return inventory;
    }
}
