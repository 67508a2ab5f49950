/*
 * Game entry for category or subject lists: content id and title, a type string, package name,
 * small and large icon URLs, a short recommendation and a version code.
 */
package com.ralsadex.appstore.bean;

/**
 * 分类或专题中的游戏（type 为 TCL 或 TenCent）
 */
public class SimpleAppBean {
    /**
     * The only field with a setter, so contentId is the one value that can be replaced after the
     * object is filled.
     */
    private String contentId;
    private String contentTitle;
    /**
     * A raw string, so compare it by equals against the expected values.
     */
    private String type;
    private String packageName;
    private String iconUrl;
    private String largeIconUrl;
    private String shortRecommend;
    private int versionCode;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public String getShortRecommend() {
        return shortRecommend;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
