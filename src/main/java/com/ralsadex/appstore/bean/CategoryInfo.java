/*
 * Read-only category pair: an id string and a display name, with getters only.
 */
package com.ralsadex.appstore.bean;

/**
 * 游戏分类
 */
public class CategoryInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
