/*
 * Read-only holder for one column. Every field is private with a getter and no setter, so this
 * class gives no way to change a value once the object is filled.
 */
package com.ralsadex.appstore.bean;

import java.util.List;

/**
 * 商店首页栏目（storeColumns 的一项）：标签名、图标和海报位列表
 */
public class ApiColumn {
    private int colid;
    private String colTypeName;
    private String icon;
    private String publishDate;
    /**
     * getList returns the stored list itself. It is null when no items were set, because the field
     * has no default list.
     */
    private List<ApiColumnItem> list;

    public int getColid() {
        return colid;
    }

    public String getColTypeName() {
        return colTypeName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public List<ApiColumnItem> getList() {
        return list;
    }
}
