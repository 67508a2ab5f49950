/*
 * Mutable description of an available upgrade of this app: a download URL, an upgrade type string,
 * a version name and an int version code, each with a plain getter and setter.
 */
package com.ralsadex.appstore.entity;

/**
 * 本应用的升级信息（upgradeType 为 silence 时静默安装）
 */
public class UpgradeInfo {
    private String url;
    private String upgradeType;
    private String versionName;
    /**
     * Reads 0 until it is set, which is lower than any positive version code.
     */
    private int versionCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
