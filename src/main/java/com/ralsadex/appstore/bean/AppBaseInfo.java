/*
 * Basic game-detail data on top of CommonInfo: names, category, several image URLs, a
 * recommendation line, the download URL, size, install count, rating, supported operate types and
 * version code. Only title, iconUrl and appUrl have setters, so those three are the only fields
 * this class lets callers replace after the object is filled.
 */
package com.ralsadex.appstore.bean;

import com.ralsadex.appstore.entity.CommonInfo;

/**
 * 游戏详情的基本信息（大小以 MB 计，评分 0-5）
 */
public class AppBaseInfo extends CommonInfo {
    private String title;
    private String packageName;
    private String categoryId;
    private String category;
    private String iconUrl;
    private String largeIconUrl;
    private String posterUrl;
    private String posterUrlComments;
    private String backgroundUrl;
    private String shortRecommend;
    private String appUrl;
    /**
     * size and rank are doubles, so fractional values such as 12.5 or 4.5 are kept; both read as
     * 0.0 when unset.
     */
    private double size;
    /**
     * A long, so install counts beyond the int range still fit.
     */
    private long installedQty;
    private double rank;
    /**
     * Entries are strings such as the OperationType constants. The array is returned as stored and
     * may be null.
     */
    private String[] operateTypes;
    private int versionCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getPosterUrlComments() {
        return posterUrlComments;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getShortRecommend() {
        return shortRecommend;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public double getSize() {
        return size;
    }

    public long getInstalledQty() {
        return installedQty;
    }

    public double getRank() {
        return rank;
    }

    public String[] getOperateTypes() {
        return operateTypes;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
