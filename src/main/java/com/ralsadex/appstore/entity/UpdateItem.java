/*
 * Mutable entry for an app that can be upgraded: id, package, title, version name and int version
 * code, plus its download state and progress percentage. Every field has a plain accessor with no
 * checks.
 */
package com.ralsadex.appstore.entity;

/**
 * 可升级应用及其下载状态（state：0 空闲、1 暂停、2 下载中、3 安装中）
 */
public class UpdateItem {
    private String id;
    private String packageName;
    private String title;
    private String versionName;
    private int version;
    /**
     * Reads 0, the idle code in the class comment, until it is set; values outside 0 to 3 are not
     * rejected.
     */
    private int state;
    /**
     * Not clamped here, so values below 0 or above 100 pass through unchanged.
     */
    private int downloadPercent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDownloadPercent() {
        return downloadPercent;
    }

    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
    }
}
