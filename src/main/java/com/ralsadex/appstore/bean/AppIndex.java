/*
 * Serializable, read-only panel switch: key names one detail-page panel, enable says whether it
 * shows, and index gives its position.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 详情页栏目的开关与顺序
 */
public class AppIndex implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These four constants are the expected key values, so compare getKey() against them with
     * equals.
     */
    public static final String BASE_INFO = "basePanel";
    public static final String PIC_INFO = "picturePanel";
    public static final String VIDEO_INFO = "videoPanel";
    public static final String RELATEDGAME_INFO = "linkedPanel";

    private String key;
    private boolean enable;
    private int index;

    public String getKey() {
        return key;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getIndex() {
        return index;
    }
}
