/*
 * Reuses the generic base page class unchanged and adds only a serialization version id.
 */
package com.ralsadex.appstore.bean;

/**
 * 分页结果，与服务端的 MyPage 相同
 */
public class MyPage<T> extends com.ralsadex.project7.boss.common.base.MyPage<T> {
    private static final long serialVersionUID = 1L;
}
