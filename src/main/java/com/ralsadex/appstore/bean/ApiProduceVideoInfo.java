/*
 * Serializable, read-only description of one product video: a display title, the video URL and an
 * icon image, each a string with only a getter.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 商品视频
 */
public class ApiProduceVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
