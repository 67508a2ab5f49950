/*
 * Serializable wrapper around one list of UserIntegralInfo records. getContent may return null
 * when no content was set.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分记录的一页
 */
public class UserIntegralInfos implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<UserIntegralInfo> content;

    public List<UserIntegralInfo> getContent() {
        return content;
    }
}
