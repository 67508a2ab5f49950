/*
 * Serializable holder of one option group's values. getValues returns the stored array directly
 * and returns null when none was set.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 商品规格（一组可选值）
 */
public class ApiProductRule implements Serializable {
    private static final long serialVersionUID = 1L;

    private String[] values;

    public String[] getValues() {
        return values;
    }
}
