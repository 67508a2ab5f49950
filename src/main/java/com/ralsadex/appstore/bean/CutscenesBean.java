/*
 * Read-only cutscene settings. All times stay strings, so checking whether a cutscene is active
 * means parsing effectiveTime and expiryTime first.
 */
package com.ralsadex.appstore.bean;

import java.util.List;

/**
 * 过场（开机视频或图片）：类型 video/picture，内容 URL，生效与过期时间（yyyy-MM-dd HH:mm:ss），图片显示秒数
 */
public class CutscenesBean {
    private String cutscenesType;
    private List<String> cutscenesContents;
    private String effectiveTime;
    private String expiryTime;
    /**
     * A primitive int, so a missing value reads as 0 seconds.
     */
    private int duration;

    public String getCutscenesType() {
        return cutscenesType;
    }

    public List<String> getCutscenesContents() {
        return cutscenesContents;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public int getDuration() {
        return duration;
    }
}
