/*
 * Serializable, read-only link to another product: its id in relId, plus the title and icon to
 * show for it.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 关联商品
 */
public class ApiProduceLinkedInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String relId;
    private String title;
    private String icon;

    public String getRelId() {
        return relId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
