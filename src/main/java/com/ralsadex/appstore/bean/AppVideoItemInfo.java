package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 详情页的一段视频
 */
public class AppVideoItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String videoTitle;
    private String videoShotUrl;
    private String videoUrl;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoShotUrl() {
        return videoShotUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
