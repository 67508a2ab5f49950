/*
 * Declares only its own serialVersionUID and inherits key, enable and index from AppIndex.
 */
package com.ralsadex.appstore.bean;

/**
 * 商品详情栏目的开关与顺序（basePanel、picturePanel、videoPanel、linkedPanel），与游戏详情的 AppIndex 相同
 */
public class ApiProduceIndex extends AppIndex {
    private static final long serialVersionUID = 1L;
}
