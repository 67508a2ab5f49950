/*
 * Read-only game entry: id, title, package name, category id and name, small and large icon URLs,
 * and an integer version code, all with getters only.
 */
package com.ralsadex.appstore.bean;

/**
 * 第三方大厅游戏列表（getTencentStoreApp）的一项
 */
public class TencentAppBean {
    private String id;
    private String title;
    private String packageName;
    private String categoryId;
    private String category;
    private String iconUrl;
    private String largeIconUrl;
    /**
     * A primitive int that reads as 0 when absent, which compares lower than any positive code.
     */
    private int versionCode;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategory() {
        return category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
