package com.ralsadex.appstore.bean;

import java.util.List;

/**
 * 分页结果
 */
public class MyPage<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
