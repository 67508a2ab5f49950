/*
 * Checked exception for failed WeChat calls, with three error-code constants and code and
 * description fields that have initial values.
 */
package com.ralsadex.project7.boss.common.exception;

/**
 * 
 * 微信调用结果异常
 */
public class WeixinResultException extends AbstractBaseRestfulException {

    private static final long serialVersionUID = -1765459590774488454L;

    /**
     * Nothing in this class applies any of these three codes; one takes effect only when given to
     * the two-argument constructor or to setErrcode.
     */
    public static final String err_weixi_result = "101102";

    public static final String err_weixi_http = "101103";

    public static final String err_weixi_parse = "101104";

    /**
     * Because of these initializers, the message-only constructor leaves getErrcode() and
     * getDescription() returning the initial values rather than null, unlike the sibling
     * exceptions.
     */
    private String errcode = ""; // 错误码

    private String description = ""; // 错误信息

    public WeixinResultException(final String message) {
        super(message);
    }

    public WeixinResultException(final String errcode, final String description) {
        super(description);
        this.errcode = errcode;
        this.description = description;
    }

    @Override
    public String getErrcode() {
        return this.errcode;
    }

    @Override
    public void setErrcode(final String errcode) {
        this.errcode = errcode;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }
}
