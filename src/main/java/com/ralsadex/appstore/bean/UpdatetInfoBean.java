/*
 * Read-only upgrade entry: id, package name, title, a display version name and a numeric
 * versionCode. Only versionCode is an int; the rest are strings, with getters only.
 */
package com.ralsadex.appstore.bean;

/**
 * 可升级应用（getUpgradeInfo）的一项
 */
public class UpdatetInfoBean {
    private String id;
    private String packageName;
    private String title;
    private String versionName;
    private int versionCode;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
