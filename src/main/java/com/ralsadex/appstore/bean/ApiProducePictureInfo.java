/*
 * Serializable, read-only holder for product images, stored as one string rather than a list.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 商品图片
 */
public class ApiProducePictureInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String images;

    public String getImages() {
        return images;
    }
}
