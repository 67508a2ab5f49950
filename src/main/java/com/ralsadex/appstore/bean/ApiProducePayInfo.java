/*
 * Serializable type with no fields besides its serialization version id.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 商品支付信息
 */
public class ApiProducePayInfo implements Serializable {
    private static final long serialVersionUID = 1L;




}
