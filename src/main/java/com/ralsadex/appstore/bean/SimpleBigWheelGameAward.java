/*
 * Serializable, read-only prize summary with id, type, name, picture URL and qrcode. It is a
 * smaller, getter-only counterpart of NewSimpleBigWheelGameAward, without description,
 * instructions, validity or index.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 抽中的奖品
 */
public class SimpleBigWheelGameAward implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String name;
    private String picurl;
    private String qrcode;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getQrcode() {
        return qrcode;
    }
}
