/*
 * Checked exception for a missing request parameter, with an error-code constant and code and
 * description fields.
 */
package com.ralsadex.project7.boss.common.exception;

/**
 * 
 * 请求参数缺失异常
 */

public class RequestParamaterDeletionException extends AbstractBaseRestfulException {
    /**
     * Neither constructor assigns this constant; it becomes the code only when passed in as
     * errcode.
     */
    public static final String ERROR_PARAMETER_DELETION = "110000";

    private static final long serialVersionUID = 6303265329560475574L;

    private String errcode; // 错误码

    private String description; // 错误信息

    /**
     * The text becomes the message only; errcode and getDescription() stay null here.
     */
    public RequestParamaterDeletionException(final String description) {
        super(description);
    }

    /**
     * This constructor does not pass the description to super, so getMessage() returns null while
     * getDescription() holds the text.
     */
    public RequestParamaterDeletionException(final String errcode, final String description) {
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
