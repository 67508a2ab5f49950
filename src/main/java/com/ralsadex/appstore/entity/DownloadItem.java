/*
 * Mutable record for one entry in the download manager list: app id, name, package, a status
 * string, an icon URL and two int sizes. Every field is set and read through plain accessors with
 * no checks, so the status is free text and both sizes read as 0 until they are set.
 */
package com.ralsadex.appstore.entity;

/**
 * 下载管理中的一项下载（对应 download 表的一行）
 */
public class DownloadItem {
    private String appId;
    private String appName;
    private String pkgName;
    private String downloadStatus;
    private String iconUrl;
    /**
     * Both sizes are ints, so they can't exceed Integer.MAX_VALUE. totalSize reads 0 until set, so
     * any ratio presentSzie / totalSize needs a zero check.
     */
    private int presentSzie;
    private int totalSize;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getPresentSzie() {
        return presentSzie;
    }

    public void setPresentSzie(int presentSzie) {
        this.presentSzie = presentSzie;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
