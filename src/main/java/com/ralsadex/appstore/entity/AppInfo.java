/*
 * Mutable holder for one installed app as shown in lists: display label, icon bitmap, category,
 * package name and an already formatted size string. Each field has a plain getter and setter with
 * no checks, so any field may be null until it is set.
 */
package com.ralsadex.appstore.entity;

import android.graphics.Bitmap;

/**
 * 已安装应用：名称、图标、分类、包名与占用空间（已格式化）
 */
public class AppInfo {
    private String appLabel;
    private Bitmap appIcon;
    private String categoryName;
    private String pkgName;
    /**
     * Kept as display text, so it can't be summed or compared as a number without parsing it back.
     */
    private String fileSize;

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public Bitmap getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
