/*
 * Exception for a bound Weixin user that cannot be found, carrying code 101202 and a fixed Chinese
 * message by default.
 */
package com.ralsadex.project7.boss.common.exception.weixin;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class WeixinUserInfoNotFoundException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -7710896882921778750L;
    private static String STATIC_DESCRIPTION = "未找到该绑定用户";
    private String errcode = "101202";
    private String description = STATIC_DESCRIPTION;

    public WeixinUserInfoNotFoundException() {
        super(STATIC_DESCRIPTION);
    }

    /**
     * Replaces both defaults; a null argument is stored and returned by the getters unchanged,
     * since nothing here checks it.
     */
    public WeixinUserInfoNotFoundException(String errcode, String description) {
        super(description);
        this.errcode = errcode;
        this.description = description;
    }

    @Override
    public String getErrcode() {
        return errcode;
    }

    /**
     * Changes the reported code without touching the description or the superclass message.
     */
    @Override
    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }
}
