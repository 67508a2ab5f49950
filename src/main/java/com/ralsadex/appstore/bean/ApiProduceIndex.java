package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 商品详情栏目的开关与顺序（basePanel、picturePanel、videoPanel、linkedPanel）
 */
public class ApiProduceIndex implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private boolean enable;
    private int index;

    public String getKey() {
        return key;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getIndex() {
        return index;
    }
}
