/*
 * Serializable, mutable notice reference holding an id, a display name and a URL. Unlike
 * RelatedGameItem, each field has a setter, so instances can be assembled field by field; all
 * fields start as null.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 相关公告
 */
public class RelatedNoticeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String noticeId;
    private String noticeName;
    private String noticeUrl;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
